/*
 * Adds nothing to Handler; QuestioningActivity builds one on the main thread and posts send
 * results to it.
 */
package com.fennelin.parenting.ui.activity.question;

import android.os.Handler;

final class QuestionHandler extends Handler {
}
