/*
 * Click listener that opens the full player screen through PlayActivity.start, using the play
 * bar's context; the clicked view is not used.
 */
package com.fennelin.parenting.ui.widget;

import android.view.View;

import com.fennelin.parenting.ui.activity.PlayActivity;

final class OpenPlayerClickListener implements View.OnClickListener {
    private PlayBarView playBarView;

    OpenPlayerClickListener(PlayBarView playBarView) {
        this.playBarView = playBarView;
    }

    @Override
    public final void onClick(View v) {
        PlayActivity.start(playBarView.getContext());
    }
}
