/*
 * Keeps CourseListFragment's course list in step with three broadcast actions. A reload action
 * only sets isReload, an edit action updates the matching course in the adapter, and a
 * create-upload action inserts the new course at the top of the list.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.ui.activity.EditCourseActivity;
import com.fennelin.parenting.ui.activity.MyCourseActivity;

final class CourseUpdateReceiver extends BroadcastReceiver {

	CourseUpdateReceiver(CourseListFragment fragment1) {
		super();
		fragment = fragment1;
	}

	private CourseListFragment fragment;
	@Override
	public final void onReceive(Context context, Intent intent) {
		Course course;
		if (intent != null) {
			String action = intent.getAction();
			String tag = CourseListFragment.TAG;
			String msg = (new StringBuilder()).append("onReceive() -- action:")
					.append(action).toString();
			if ("UserUtil.ReloadMyCourseAction".equals(action))
			{
				this.fragment.isReload = true;
				return;
			}
			// Only one action is handled per broadcast; any other action is ignored, and a null
			// intent does nothing.
			if ("com.fennelin.parenting.editcourse".equals(action)) {
				tag = CourseListFragment.TAG;
				course = EditCourseActivity.getCourseFromIntent(intent);
				fragment.adapter.updateCourse(course);
			} else if ("action_createcourse_upload".equals(action)) {
				course = MyCourseActivity.courseFromIntent(intent);
				// Only the create path skips a null course; the list is changed directly, so
				// notifyDataSetChanged is needed to redraw it.
				if (course != null) {
					fragment.courses.add(0, course);
					fragment.adapter.notifyDataSetChanged();
				}
			}
		}

	}
}
