/*
 * Toggle for the play bar's playlist popup. With a non-empty current playlist, a showing popup
 * gets the exit animation on the bottom view; otherwise the list is opened and the menu button
 * marked selected. With no playlist, a toast appears.
 */
package com.fennelin.parenting.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.util.List;

final class PlaylistMenuClickListener implements View.OnClickListener {
    private PlayBarView playBarView;

    PlaylistMenuClickListener(PlayBarView playBarView) {
        this.playBarView = playBarView;
    }

    @Override
    public final void onClick(View v) {
        List<MusicInfo> musicList = PlayLogicManager.newInstance().getCurrentPlayList();
        if (musicList != null && musicList.size() > 0) {
            if (playBarView.popup != null && playBarView.popup.isShowing()) {
                // This branch does not call dismiss on the popup. It hides the bottom view,
                // attaches the animation from createExitAnimation and resets the menu button to
                // its normal selector.
                playBarView.bottomView.setVisibility(View.INVISIBLE);
                playBarView.bottomView.setAnimation(playBarView.createExitAnimation());
                playBarView.menuButton
                        .setBackgroundResource(R.drawable.btn_music_bar_menu_selector);
            } else {
                // The cast requires the play bar to sit in an Activity context; any other context
                // throws ClassCastException here.
                playBarView.showPlayingList((Activity) playBarView.getContext());
                playBarView.menuButton.setBackgroundResource(R.drawable.btn_music_bar_menu_select);
            }
        } else {
            Toast.makeText(playBarView.getContext(), "没有播放列表", Toast.LENGTH_SHORT).show();
        }
    }
}
