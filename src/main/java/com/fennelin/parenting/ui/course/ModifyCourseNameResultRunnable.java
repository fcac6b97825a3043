/*
 * Applies a rename response. A 401 code starts a fresh login, and a true result updates the title
 * and broadcasts the changed course. Any other outcome shows a failure toast with errMsg, the
 * time_out string or the request_fail string.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.ui.activity.EditCourseActivity;
import com.fennelin.parenting.utils.UserUtil;

final class ModifyCourseNameResultRunnable implements Runnable {

	private ModifyCourseNameCallback callback;
	private final int what;
	private final Object payload;

	ModifyCourseNameResultRunnable(ModifyCourseNameCallback mycourse,
			int id, Object obj) {
		this.callback = mycourse;
		this.what = id;
		this.payload = obj;

	}

	@Override
	public final void run() {
		String errMsg = "";

		if (what == 1 && payload != null) {

			MyApiResult apiResult = (MyApiResult) payload;
			errMsg = apiResult.getErrMsg();

			// 登录失效时重新登录
			if (apiResult.getCode() == 401) {
				final User user = UserUtil
						.getInstance().getUser();
				// The mode is set before login so the shared responseCallback sees 3 when the
				// login answers; RemoveCourseResultRunnable sets 2 before the same call. The
				// stored phone and password are reused, so a user must be present.
				callback.fragment.requestMode = 3;
				ApiRequests.login(callback.fragment.c(), user.getPhone(), user.getPassword(),
						callback.fragment.responseCallback);
				return;
			}

			// The result is compared as text, so a null result becomes "null" and counts as
			// failure.
			if (Boolean.valueOf(String.valueOf(apiResult.getResult()))) {
				Toast.makeText(callback.fragment.c(), "修改课程表名称成功!",
						Toast.LENGTH_SHORT).show();
				// The broadcast reuses pendingTitle and pendingContent stored on the fragment
				// before the request, plus the course's current image.
				callback.fragment.adapter.setTitle(callback.fragment.pendingTitle);
				EditCourseActivity.sendCourseInfoChangedBroadcast(
							callback.fragment.c(), callback.fragment.courseId, callback.fragment.pendingTitle,
							callback.fragment.pendingContent, callback.fragment.course.getImg());
			} else {
				Toast.makeText(callback.fragment.c(), "修改课程表名称失败,原因是：" + errMsg,
						Toast.LENGTH_SHORT).show();
			}
		} else if (what == 2) {
			Toast.makeText(callback.fragment.c(), "修改课程表名称失败,"+ callback.fragment.c().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(callback.fragment.c(), "修改课程表名称失败,"+ callback.fragment.c().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
		}

	}
}
