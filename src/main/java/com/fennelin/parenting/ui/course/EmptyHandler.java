/*
 * Handler whose handleMessage ignores every message; Runnables posted to it still run.
 */
package com.fennelin.parenting.ui.course;

import android.os.Handler;
import android.os.Message;

final class EmptyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
    }
}
