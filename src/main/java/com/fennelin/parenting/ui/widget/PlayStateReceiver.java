/*
 * Broadcast receiver whose onReceive takes no action for any intent it receives.
 */
package com.fennelin.parenting.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlayStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
