/*
 * Applies a remove-course response on the handler's thread. A 401 code starts a re-login with
 * requestMode 2, and a result of the form "id;true" removes the selected courses and broadcasts
 * the deletion. Any other outcome shows a failure toast built from the time_out or request_fail
 * string.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.utils.UserUtil;

final class RemoveCourseResultRunnable implements Runnable {
	private RemoveCourseCallback callback;
	private final int what;
	private final Object payload;

	RemoveCourseResultRunnable(RemoveCourseCallback removecoursecallback,
			int id, Object obj) {
		this.callback = removecoursecallback;
		this.what = id;
		this.payload = obj;
	}

	@Override
	public final void run() {
		if (what == 1 && payload != null) {
			MyApiResult result = (MyApiResult) payload;
			// 登录失效时重新登录
			if(result.getCode()==401)
			{
				final User user = UserUtil
						.getInstance().getUser();
				// The mode is set before login so the shared responseCallback sees it when the
				// login answers. The stored phone and password are reused, so a user must be
				// present.
				callback.fragment.requestMode = 2;
				ApiRequests.login(callback.fragment.c(), user.getPhone(), user.getPassword(),
						callback.fragment.responseCallback);
				return;
			}
			String responseStr=String.valueOf(result.getResult());
			String tag = MyCourseFragment.TAG;
			String msg = (new StringBuilder()).append("onResponse() -- responseStr:").append(responseStr).toString();
			
			if (responseStr != null) {
				// A null result has become the text "null" here, splits into one element and ends
				// in the failure toast.
				String[] results = responseStr.split(";");

				if(results!=null)
				{
					// For "7;true" this removes the selected rows, refreshes the delete button and
					// broadcasts id "7" to course lists; "7;false" or a bare id shows the failure
					// toast.
					Boolean temp = results.length > 1 && Boolean.valueOf(results[1]);
					if (temp) {
	                    callback.fragment.adapter.removeSelected();
	                    callback.fragment.updateDeleteButton(callback.fragment.deleteButton);
	                    
	                    CourseListFragment.sendDeleteCourseBroadcast
	                        (callback.fragment.c(), results[0]);
					} else {
						Toast.makeText(
								callback.fragment.c(),
								"删除课程"+ callback.fragment.c().getResources().getString(R.string.request_fail),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else if (what == 2) {
			Toast.makeText(callback.fragment.c(), "删除课程"+ callback.fragment.c().getResources().getString(R.string.time_out),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(callback.fragment.c(), "删除课程"+ callback.fragment.c().getResources().getString(R.string.request_fail),
					Toast.LENGTH_SHORT).show();
		}

	}
}
