/*
 * Handler subclass with no overrides; UserInfoActivity posts its listeners' runnables through it.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Handler;

final class UserInfoHandler extends Handler {
}
