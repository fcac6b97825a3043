/*
 * Handler subclass with no overrides, so posted work runs with the base Handler behaviour.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Handler;

final class PlainHandler extends Handler {
}
