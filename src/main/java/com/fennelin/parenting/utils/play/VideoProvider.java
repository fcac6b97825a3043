package com.fennelin.parenting.utils.play;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Video;

import com.fennelin.parenting.data.bean.MusicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 视频文件提供者，从媒体库获取视频文件信息
 */
public class VideoProvider implements AbstructProvider {

	private Context context;

	public VideoProvider(Context context) {
		this.context = context;
	}

	@Override
	public List<?> getList() {
		List<MusicInfo> videos = null;
		// Without a context or a cursor null is returned, as AudioProvider does.
		if (null != context) {
			String select = Video.Media.MIME_TYPE + "=?";
			String[] selectionArgs = new String[]{"video/mp4"};
			Cursor cursor = context.getContentResolver().query(Video.Media.EXTERNAL_CONTENT_URI, null, select, selectionArgs, null);
			if (null != cursor) {
				videos = new ArrayList<MusicInfo>();
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DATA));
					MusicInfo video = new MusicInfo();
					video.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.TITLE)));
					video.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.ALBUM)));
					video.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.ARTIST)));
					video.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DISPLAY_NAME)));
					video.setMimeType(".mp4");
					video.setTypeMedia(1);
					video.setLocalUrl(path);
					video.setNetUrl(path);
					video.setDownloaded(true);
					video.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media.DURATION)));
					video.setSize((int) cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media.SIZE)));
					video.setFileID(UUID.randomUUID().toString());
					videos.add(video);
				}
				cursor.close();
			}
		}
		return videos;
	}

	@Override
	public boolean deleteSource(String url) {
		String selection = Video.Media.DATA + "=?";
		String[] selectionArgs = new String[]{url};
		int delete = context.getContentResolver().delete(Video.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
		return delete > 0;
	}
}
