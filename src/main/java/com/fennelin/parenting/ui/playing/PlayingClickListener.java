/*
 * Sends a click to the screen the current track came from. It reads the track from
 * PlayLogicManager, picks the screen by the track's course type, then calls finish() on what the
 * fragment's c() returns. With no current track, nothing happens at all.
 */
package com.fennelin.parenting.ui.playing;

import android.view.View;
import android.view.View.OnClickListener;

import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;
import com.fennelin.parenting.ui.activity.DownloadActivity;
import com.fennelin.parenting.ui.activity.LocalSourceActivity;
import com.fennelin.parenting.ui.activity.SearchActivity;
import com.fennelin.parenting.utils.play.PlayLogicManager;

final class PlayingClickListener implements OnClickListener {

    private PlayingFragment fragment;

    PlayingClickListener(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MusicInfo info = PlayLogicManager.newInstance().getmCurMusic();
        if (info != null) {
            // Both of these types open the course detail screen with the track's course id and
            // type. A type that matches no branch opens nothing, yet finish() below still runs.
            if (info.getCouresType() == MusicInfo.TYPE_OTHER_PEOPLE ||
                    info.getCouresType() == MusicInfo.TYPE_MYSELF) {
                ClassInfoActivity.start(fragment.c(), info.getCourseId(), info.getCouresType());
            } else if (info.getCouresType() == MusicInfo.TYPE_DOWNLOAD) {
                DownloadActivity.start(fragment.c());
            } else if (info.getCouresType() == MusicInfo.TYPE_LOCAL) {
                LocalSourceActivity.start(fragment.c());
            } else if (info.getCouresType() == MusicInfo.TYPE_SEARCH) {
                SearchActivity.start(fragment.c(), null);
            }
            fragment.c().finish();
        }
    }
}
