package com.fennelin.parenting.ui.course;

import android.widget.Toast;

/**
 * Posted by SettingClickListener on handler21; shows the cache-cleared toast with the long
 * duration.
 */
final class CacheClearedRunnable implements Runnable {
	private SettingClickListener listener;

	CacheClearedRunnable(SettingClickListener settingclicklistener) {
		super();
		listener = settingclicklistener;
	}

	@Override
	public final void run() {
		Toast.makeText(listener.fragment.c(), "成功清理缓存",
				Toast.LENGTH_LONG).show();
	}
}
