package com.fennelin.parenting.ui.activity;

import android.os.Handler;

/**
 * Handler subclass with no members; it behaves exactly like a plain Handler.
 */
final class PlaceholderHandler extends Handler {
}
