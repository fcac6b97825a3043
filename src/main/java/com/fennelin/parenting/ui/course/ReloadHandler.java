/*
 * Passes the local file count that loadSuccess sends as message 10001, under the key all_size, to
 * the adapter on this handler's thread; other messages are ignored.
 */
package com.fennelin.parenting.ui.course;

import android.os.Handler;
import android.os.Message;

final class ReloadHandler extends Handler {
	private CourseListFragment fragment;
	ReloadHandler(CourseListFragment f){
		this.fragment = f;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 10001:
			int size = msg.getData().getInt("all_size");
			fragment.adapter.setLocalFileCount(size);
			break;
			default:
				break;
		}
	}
}
