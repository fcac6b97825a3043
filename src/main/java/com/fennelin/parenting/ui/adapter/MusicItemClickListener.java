/*
 * Handles a tap on a row of the downloaded list. For an item whose typeMedia is not 2, it pauses
 * audio, gathers the list's local .mp4 entries into the video player's static playlist and starts
 * the player at the tapped entry. For type 2, it loads the whole list into PlayLogicManager and
 * plays from the tapped position unless that title is already the current track. It then redraws
 * the adapter.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.activity.VideoPlayerActivity;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 點擊操作，播放/暫停
 */
final class MusicItemClickListener implements View.OnClickListener {
    private DownloadedMusicAdapter.MusicItemHolder holder;
    private final MusicInfo info;
    private final int position;

    MusicItemClickListener(DownloadedMusicAdapter.MusicItemHolder holder, MusicInfo info, int position) {
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        List<MusicInfo> musicList = holder.adapter.musics;
        // Any typeMedia other than 2 takes the video path and returns early, so the audio code
        // below never runs for it.
        if (info.getTypeMedia() != 2) {
            PlayLogicManager.newInstance().pause();
            // 收集本地的mp4视频作为播放列表
            List<MusicInfo> videos = new ArrayList<MusicInfo>();
            for (int i = 0; i < musicList.size(); i++) {
                MusicInfo item = musicList.get(i);
                // Matching items are changed in place in the adapter's own list: netUrl is pointed
                // at the local file and the item is marked downloaded, so the player reads it as
                // local. Example: the list [a.mp3, b.mp4, c.mp4] gives videos [b, c].
                if (item.getLocalUrl().contains(".mp4")) {
                    item.setNetUrl(item.getLocalUrl());
                    item.setDisplayName(item.getTitle());
                    item.setDownloaded(true);
                    videos.add(item);
                }
            }
            // Index of the first item in videos whose fileID matches the clicked one, ignoring
            // case. It stays 0 if no item matches.
            String fileID = musicList.get(position).getFileID();
            int index = 0;
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).getFileID().equalsIgnoreCase(fileID)) {
                    index = i;
                    break;
                }
            }
            // The playlist is passed through a static field, which must be set before start. In
            // the example above, tapping c at list position 2 gives index 1 in videos, because
            // filtering shifts positions.
            VideoPlayerActivity.playList = videos;
            VideoPlayerActivity.start(holder.adapter.context, index);
            return;
        }
        // Records the downloaded list as the source of the current track before any playback
        // starts.
        Fennelin.getInstance().setCurrentTrack(holder.adapter.context.getString(R.string.donwload_manager));
        MusicInfo curMusic = PlayLogicManager.newInstance().getmCurMusic();
        if (curMusic != null) {
            // 点击的不是当前歌曲时才重新播放
            if (!musicList.get(position).getTitle().equalsIgnoreCase(curMusic.getTitle())) {
                PlayLogicManager.newInstance().setLoaclMusicInfo(musicList, position);
                PlayLogicManager.newInstance().play();
            }
        } else {
            PlayLogicManager.newInstance().setLoaclMusicInfo(musicList, position);
            PlayLogicManager.newInstance().play();
        }
        // Redraws every row so the play indicators follow the current track, even when the tap
        // started nothing new.
        holder.adapter.notifyDataSetChanged();
    }
}
