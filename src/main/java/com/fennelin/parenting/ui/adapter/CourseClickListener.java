/*
 * Opens ClassInfoActivity for the course id stored in the clicked view's tag, using the adapter's
 * context and MusicInfo.TYPE_OTHER_PEOPLE.
 */
package com.fennelin.parenting.ui.adapter;

import android.util.Log;
import android.view.View;

import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;

/**
 * 课表的监听器
 * 
 */
final class CourseClickListener implements View.OnClickListener {
	/**
	 * 适配器
	 */
	private CourseAdapter2 adapter = null;

	CourseClickListener(CourseAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Log.i(adapter.tag, "onClick()");

		// String.valueOf turns a missing tag into the text "null" instead of throwing.
		String id = String.valueOf(v.getTag());

		ClassInfoActivity.start(adapter.context, id,
				MusicInfo.TYPE_OTHER_PEOPLE);
	}
}
