/*
 * Click listener that asks its play bar to hide the playing list, whichever view was clicked.
 */
package com.fennelin.parenting.ui.widget;

import android.view.View;

final class PlayBarClickListener implements View.OnClickListener {
    private PlayBarView playBarView;

    PlayBarClickListener(PlayBarView playBarView) {
        this.playBarView = playBarView;
    }

    @Override
    public final void onClick(View v) {
        playBarView.hidePlayingList();
    }
}
