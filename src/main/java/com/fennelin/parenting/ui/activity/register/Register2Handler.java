/*
 * Adds nothing to Handler; Register2Activity builds one on the main thread to receive countdown
 * ticks and resend replies.
 */
package com.fennelin.parenting.ui.activity.register;

import android.os.Handler;

final class Register2Handler extends Handler {
}
