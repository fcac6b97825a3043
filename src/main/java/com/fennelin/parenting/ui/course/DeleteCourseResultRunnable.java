/*
 * Applies a delete-course response on the handler's thread. A status-1 result of the form
 * "id;flag" removes that course from both the adapter's list and the fragment's list, and may call
 * loadMoreCourses to refill the page.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.R;
import android.widget.Toast;

import com.fennelin.parenting.data.bean.MyApiResult;

final class DeleteCourseResultRunnable implements Runnable {
	private DeleteCourseCallback callback;
	private final int what;
	private final Object payload;

	DeleteCourseResultRunnable(DeleteCourseCallback callback2,
			int id, Object obj) {
		this.callback = callback2;
		this.what = id;
		this.payload = obj;
	}

	@Override
	public final void run() {
		String responseResult="";
		String errMsg = "";

		if (what == 1
				&& payload != null) {
			MyApiResult apiResult= (MyApiResult) payload;
			responseResult=apiResult.getResult() == null ? null : String.valueOf(apiResult.getResult());
			String tag = CourseListFragment.TAG;
			String msg = (new StringBuilder())
					.append("onResponse() -- responseResult:")
					.append(responseResult).toString();
			errMsg = apiResult.getErrMsg();

			// A null result shows nothing at all.
			if (responseResult != null) {
				// 返回格式为 "id;是否成功"
				String[] results = null;
				results = responseResult.split(";");
				// Boolean.valueOf is true only for "true" in any case and false for null. So
				// "42;true" removes course "42", while "42" alone or "42;false" shows errMsg.
				Boolean temp = Boolean.valueOf(results.length > 1 ? results[1] : null);
				if (temp.booleanValue()) {

					Toast.makeText(callback.fragment.c(), "成功删除课程表!",
							Toast.LENGTH_SHORT).show();
					callback.fragment.adapter.removeCourse(
							callback.fragment.adapter.getCourses(), results[0]);
					callback.fragment.adapter.removeCourse(callback.fragment.courses,
							results[0]);
					int j = callback.fragment.adapter.getCount();
					int i = callback.fragment.courses.size();
					// Refills when the fragment still holds at least a page of courses but the
					// adapter shows a page or less. Example: with pageSize 10, 12 courses held and
					// 9 shown, loadMoreCourses runs.
					if (i >= callback.fragment.pageSize
							&& j <= callback.fragment.pageSize) {
						callback.fragment.loadMoreCourses();
					}
				} else {
					Toast.makeText(callback.fragment.c(), errMsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else if (what == 2) {
			Toast.makeText(callback.fragment.c(), "添加到课程表" + callback.fragment.c().getString(R.string.time_out), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(callback.fragment.c(), "添加到课程表" + callback.fragment.c().getString(R.string.request_fail), Toast.LENGTH_SHORT)
					.show();
		}

	}
}
