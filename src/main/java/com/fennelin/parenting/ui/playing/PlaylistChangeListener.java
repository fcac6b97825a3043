/*
 * After a delete in the row dialog, reloads the fragment's adapter with PlayLogicManager's current
 * playlist and redraws it. The adapter is set in onCreateView, the same method that registers this
 * listener.
 */
package com.fennelin.parenting.ui.playing;

import com.fennelin.parenting.ui.dialog.MoreDialog;
import com.fennelin.parenting.utils.play.PlayLogicManager;

final class PlaylistChangeListener implements MoreDialog.DeleteCallback {

    private PlaylistFragment fragment;

    PlaylistChangeListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDelete() {
        fragment.adapter.setMusicList(PlayLogicManager.newInstance().getCurrentPlayList());
        fragment.adapter.notifyDataSetChanged();
    }
}
