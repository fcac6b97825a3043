package com.fennelin.parenting.ui.widget;

import android.view.animation.Animation;

/**
 * When the play list slides out, the popup is dismissed on the next pass of the message loop.
 */
final class ExitAnimationListener implements Animation.AnimationListener {
    PlayBarView playBarView;

    ExitAnimationListener(PlayBarView playBarView) {
        this.playBarView = playBarView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        playBarView.post(new DismissPopupRunnable(this));
    }
}
