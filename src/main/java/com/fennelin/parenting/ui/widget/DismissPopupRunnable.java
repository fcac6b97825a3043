/*
 * Runnable that closes the play bar's popup if one exists, then sets the play bar's popup
 * reference to null either way.
 */
package com.fennelin.parenting.ui.widget;

final class DismissPopupRunnable implements Runnable {
    private ExitAnimationListener owner;

    DismissPopupRunnable(ExitAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.playBarView.popup != null) {
            owner.playBarView.popup.dismiss();
        }
        owner.playBarView.popup = null;
    }
}
