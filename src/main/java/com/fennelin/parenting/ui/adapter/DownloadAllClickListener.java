/*
 * Handles the header's download-all button. It reaches the adapter's course through the holder
 * and, when the login check passes, queues a music download for every resource in the course.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.utils.DownloadUtil;
import com.fennelin.parenting.utils.UserUtil;

final class DownloadAllClickListener implements View.OnClickListener {
	private CourseAdapter3.ResourceViewHolder holder;

	DownloadAllClickListener(CourseAdapter3.ResourceViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		// 未登录时只弹出登录框，不下载
		if (!UserUtil.getInstance().showLoginDialog(holder.adapter.context)) {
			if (holder.adapter.course != null
					&& holder.adapter.course.getEcdResources() != null) {
				for (int i = 0; i < holder.adapter.course.getEcdResources().size(); i++) {
					MusicInfo mi = new MusicInfo();
					EcdResource resource = holder.adapter.course
							.getEcdResources().get(i);
					mi.setNetUrl(resource.getFile());
					mi.setFileID(resource.getId());
					mi.setTitle(resource.getTitle());
					mi.setArtist(resource.getAuthor());
					mi.setPlayNum(resource.getNum());
					// Type 3 resources are sent as media type 1 and all others as 2.
					int mediaType = 2;
					if(resource.getType() == 3){
						mediaType = 1;
					}
					mi.setTypeMedia(mediaType);
					
					// mi only collects the values passed to downlaod; its duration is never filled
					// in from the resource.
					DownloadUtil.getInstance().downlaod(holder.adapter.context, mi.getNetUrl(), mi.getFileID(), mi.getTitle(), mi.getArtist(), mi.getDuration(), mediaType, DownloadFile.DownloadType.DOWNLOAD_TYPE_MUSIC);
				}
			}
		}
	}
}
