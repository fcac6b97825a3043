package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.utils.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Posted by SettingClickListener on handler21; clears the response, image and picture caches,
 * then shows the cache-cleared toast with the long duration.
 */
final class CacheClearedRunnable implements Runnable {
	private SettingClickListener listener;

	CacheClearedRunnable(SettingClickListener settingclicklistener) {
		super();
		listener = settingclicklistener;
	}

	@Override
	public final void run() {
		File[] files = new File(AppConfig.cacheDir).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		BitmapUtil.clearCache(listener.fragment.c());
		Toast.makeText(listener.fragment.c(), "成功清理缓存",
				Toast.LENGTH_LONG).show();
	}
}
