/*
 * Next-track button handler for the play bar. When PlayBarView reports a next track, it asks the
 * shared PlayLogicManager to advance and refreshes the bar only if that call returns true.
 */
package com.fennelin.parenting.ui.widget;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.io.IOException;
import java.util.List;

final class NextClickListener implements View.OnClickListener {
    private PlayBarView playBarView;

    NextClickListener(PlayBarView playBarView) {
        this.playBarView = playBarView;
    }

    @Override
    public final void onClick(View v) {
        // When hasNextMusic is false, nothing advances. The toast then says no songs or last song,
        // depending on the playlist.
        if (PlayBarView.hasNextMusic()) {
            boolean successToNext = false;
            try {
                // IllegalStateException and IOException from next are printed and leave
                // successToNext false, so a failed advance leaves the bar as it was.
                successToNext = PlayLogicManager.newInstance().next(true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (successToNext) {
                playBarView.refreshView();
            }

        } else {
            List<MusicInfo> musicList = PlayLogicManager.newInstance().getCurrentPlayList();
            // A null playlist counts as empty, so both give the no-song toast. A playlist with at
            // least one entry gives the last-song toast.
            if (musicList == null || musicList.size() <= 0) {
                Toast.makeText(playBarView.getContext(), R.string.no_song, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(playBarView.getContext(), R.string.last_song, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
