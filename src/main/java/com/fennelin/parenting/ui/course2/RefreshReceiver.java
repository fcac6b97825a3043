/*
 * On any broadcast received, resets FindFragment to page 1 and requests categories again; this is
 * skipped if a request is running.
 */
package com.fennelin.parenting.ui.course2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
    private FindFragment owner;

    RefreshReceiver(FindFragment findfragment) {
        super();
        owner = findfragment;
    }

    public final void onReceive(Context context, Intent intent) {
        owner.page = 1;
        owner.requestCourses();
    }
}
