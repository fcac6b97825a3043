/*
 * Adds nothing to Handler; it runs posted tasks on its creating thread's looper.
 */
package com.fennelin.parenting.ui.activity.resetpwd;

import android.os.Handler;

final class ResetPwd1Handler extends Handler {
}
