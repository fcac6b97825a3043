/*
 * Holds one search result and its row holder so that a click can open, play or stream the result.
 * Audio playback happens either at once or later from the Wi-Fi callback, and both paths end in
 * the same holder.play call.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.ui.activity.SearchEarlyDetailsActivity;
import com.fennelin.parenting.ui.activity.VideoPlayerActivity;
import com.fennelin.parenting.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches on resource type. 1 opens the detail page, 2 plays through play, and 3 opens the
 * video player. Any other type does nothing.
 */
final class SearchResultClickListener implements View.OnClickListener {
    /**
     * Package-private so WifiCheckCallback can call play on it.
     */
    SearchResultAdapter.SearchResultViewHolder holder;
    private final EcdResource resource;
    /**
     *<p>Title: 构造，传入需要的信息</p>
     */
    SearchResultClickListener(SearchResultAdapter.SearchResultViewHolder holder, EcdResource resource) {
        this.holder = holder;
        this.resource = resource;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        String url = resource.getType() + "";

        // 类型 1：跳转详情页
        if (resource.getType() == 1) {
            SearchEarlyDetailsActivity.launch(holder.adapter.context, resource.getTitle(), resource);
        } else if (resource.getType() == 2) {
            // 直接播放，需要判断是否为WIFI
            boolean result = CommonUtils.isWifi(holder.adapter.context, new WifiCheckCallback(this, resource));
            // When isWifi returns true, playback starts at once; otherwise it is left to the
            // WifiCheckCallback passed in.
            if(result) {
                holder.play(resource);
            }
        } else if (resource.getType() == 3) {
            List<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
            MusicInfo musicInfo = new MusicInfo();
            musicInfo.setNetUrl(resource.getFile());
            musicInfo.setDisplayName(resource.getTitle());
            musicInfo.setFileID(resource.getId());
            // Looks up local copies by file id. When at least one exists, the item is marked
            // downloaded and takes the first copy's local path.
            List<MusicInfo> musicInfoL = LocalMusicManager.getInstence().getMusicListByFileID(musicInfo.getFileID());
            if (musicInfoL != null && musicInfoL.size() > 0) {
                musicInfo.setDownloaded(true);
                musicInfo.setLocalUrl(musicInfoL.get(0).getLocalUrl());
            }
            musicInfos.add(musicInfo);
            // The play list goes through a static field because the start call passes only the
            // index, 0 here.
            VideoPlayerActivity.playList = musicInfos;
            // 播放并跳转吧
            VideoPlayerActivity.start(holder.adapter.context,0);
        }
    }
}
