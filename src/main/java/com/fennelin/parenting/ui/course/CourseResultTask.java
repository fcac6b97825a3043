/*
 * Runs on the fragment's handler and applies one course reply to MyCourseFragment. A failed reply
 * shows a toast. A 401 code starts a fresh login, and that login's reply, in LoginResultTask,
 * reloads the course. A successful reply carrying a course updates the fragment and shows the
 * list.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.ui.widget.list.ImgListView;
import com.fennelin.parenting.utils.UserUtil;

final class CourseResultTask implements Runnable {
	CourseResultTask(CourseResponseHandler handler, int state, Object result) {
		this.handler = handler;
		this.state = state;
		this.result = result;
	}

	private CourseResponseHandler handler;
	private final int state;
	private final Object result;

	@Override
	public final void run() {
		// Anything other than state 1 with a result counts as failure: state 2 shows the time_out
		// message and any other state shows request_fail. In both cases the loading view appears
		// only when nothing is on screen yet, meaning page 1 and no course, not even a cached one.
		if ((this.state != 1) || (this.result == null)) {
			if (this.state == 2) {
				if ((this.handler.fragment.page == 1) && (this.handler.fragment.course == null)) {
					this.handler.fragment.showLoading(this.handler.fragment.listView);
				}
				Toast.makeText(this.handler.fragment.getActivity(), R.string.time_out, Toast.LENGTH_SHORT).show();
			} else {
				if ((this.handler.fragment.page == 1) && (this.handler.fragment.course == null)) {
					this.handler.fragment.showLoading(this.handler.fragment.listView);
				}
				Toast.makeText(this.handler.fragment.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
			}
			return;
		}

		MyApiResult myapiResult = (MyApiResult) this.result;
		if (myapiResult.getCode() == 401) {
			User user = UserUtil.getInstance().getUser();
			// Mode 0 tells LoginResultTask to call loadCourseData once the login with the stored
			// phone and password succeeds.
			this.handler.fragment.requestMode = 0;
			ApiRequests.login(
					handler.fragment.getActivity(),
					user.getPhone(), user.getPassword(),
					this.handler.fragment.responseCallback);
		} else {
			Course course = (Course) myapiResult.getResult();
			if (course != null) {
				// updateCourse stores the course and, on page 1, writes it to the disk cache. The
				// list is then shown and made visible again, because loadCourseData hides it
				// during the first load.
				this.handler.fragment.updateCourse(course);
				CourseResultTask courseResultTask = this;
				MyCourseFragment myCourseFragment = courseResultTask.handler.fragment;
				CourseResultTask courseResultTask1 = this;
				CourseResultTask courseResultTask2 = courseResultTask1;
				CourseResponseHandler courseResponseHandler = courseResultTask2.handler;
				MyCourseFragment myCourseFragment1 = courseResponseHandler.fragment;
				ImgListView imgListView = myCourseFragment1.listView;
				myCourseFragment.showContent(imgListView);
				courseResultTask2 = this;
				courseResponseHandler = courseResultTask2.handler;
				myCourseFragment1 = courseResponseHandler.fragment;
				imgListView = myCourseFragment1.listView;
				imgListView.setVisibility(View.VISIBLE);
			} else if ((this.handler.fragment.page == 1) && (this.handler.fragment.course == null)) {
				// An empty reply on page 1 with nothing cached shows the loading message with
				// argument 0 over the list.
				CourseResultTask courseResultTask = this;
				CourseResponseHandler courseResponseHandler = courseResultTask.handler;
				MyCourseFragment myCourseFragment = courseResponseHandler.fragment;
				CourseResultTask courseResultTask1 = this;
				CourseResultTask courseResultTask2 = courseResultTask1;
				courseResponseHandler = courseResultTask2.handler;
				MyCourseFragment myCourseFragment1 = courseResponseHandler.fragment;
				ImgListView imgListView = myCourseFragment1.listView;
				myCourseFragment.showLoadingMessage(0, imgListView);
			}
		}
	}
}
