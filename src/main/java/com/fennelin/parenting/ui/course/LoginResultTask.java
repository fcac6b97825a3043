/*
 * Runs on the fragment's handler after a re-login. If the reply holds user info, it saves that
 * info and repeats the request named by the fragment's requestMode: 0 reloads the course, 2
 * removes the adapter's selected resources and 3 resends the pending rename. A reply without user
 * info sends an attached fragment to the login screen.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.activity.LoginActivity;
import com.fennelin.parenting.utils.UserUtil;

final class LoginResultTask implements Runnable {
	LoginResultTask(LoginResponseHandler handler, int state, Object result) {
		this.handler = handler;
		this.state = state;
		this.result = result;
	}

	private LoginResponseHandler handler;
	private final int state;
	private final Object result;

	@Override
	public final void run() {
		// A failed or empty login reply is dropped silently, with no toast and no retry.
		if ((this.state != 1) || (this.result == null)) {
			return;
		}
		MyApiResult apiResult = (MyApiResult) this.result;
		if (apiResult == null) {
			return;
		}
		UserInfo userInfo = (UserInfo) apiResult.getResult();
		if (userInfo != null) {
			MyCourseFragment fragment = this.handler.fragment;
			UserUtil.getInstance().saveUserInfo(userInfo);
			if (fragment.requestMode == 0) {
				fragment.loadCourseData();
			} else if (fragment.requestMode == 2) {
				if ((fragment.adapter != null) && (fragment.adapter.getSelectedCourse() != null))
					fragment.deleteEcdResources(fragment.adapter.getSelectedCourse().getEcdResources());
			} else if (fragment.requestMode == 3) {
				String courseTitle = fragment.pendingTitle;
				String introd = fragment.pendingContent;
				// Only one rename may be in flight, and an empty saved title is not sent; in
				// either case the code just shows the wait message.
				if ((!fragment.renameEnabled) || (courseTitle == null) || ("".equals(courseTitle))) {
					Toast.makeText(fragment.getActivity(), "重命名的请求已经发送，请稍候!", Toast.LENGTH_SHORT).show();
				} else {
					fragment.renameEnabled = false;
					fragment.pendingTitle = courseTitle;
					fragment.pendingContent = introd;
					ApiRequests.modifyCourse(fragment.getActivity(), fragment.courseId, courseTitle, introd, fragment.renameCallback);
				}
			}
		} else if (this.handler.fragment.isAdded()) {
			LoginActivity.start(this.handler.fragment.getActivity(), false);
		}
	}
}
