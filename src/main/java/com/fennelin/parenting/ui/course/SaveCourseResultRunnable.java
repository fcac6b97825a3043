/*
 * Handles a create-course response posted through AddCourseCallback. A status-1 result is parsed
 * into an id, a name and an optional logo path and passed to refreshCreateCourseData; a blank or
 * missing result shows the server's errMsg.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

final class SaveCourseResultRunnable implements Runnable {
	private AddCourseCallback owner;
	private final int what;
	private final Object payload;

	SaveCourseResultRunnable(AddCourseCallback callback, int id,
			Object obj) {
		this.owner = callback;
		this.what = id;
		this.payload = obj;
	}

	@Override
	public final void run() {
		String id = "";
		if (what == 1
				&& payload != null) {
			MyApiResult apiResult = (MyApiResult) payload;
			id = String.valueOf(apiResult
					.getResult());
			String tag = CourseListFragment.TAG;
			String msg = (new StringBuilder()).append("onResponse() -- id:")
					.append(id).toString();

			// String.valueOf turns a null result into "null", so that text also counts as missing.
			if (id == null
					|| "".equals(id.trim())
					|| "null".equals(id.trim())) {
				String errMsg;
				errMsg = apiResult.getErrMsg();
				Toast.makeText(owner.fragment.c(),
						errMsg, Toast.LENGTH_SHORT)
						.show();
			} else {
				// 返回格式为 "id;名称;图片"，图片可以省略
				String[] results = id.split(";");
				// Example: "12;Art;a.png" gives refreshCreateCourseData("Art", "12", "a.png"),
				// "12;Art" gives an empty logo path, and a bare "12" is ignored.
				if (results != null && results.length > 1) {
					String logoPath = "";
					if (results.length > 2) {
						logoPath = results[2];
					}
					owner.fragment.refreshCreateCourseData(results[1], results[0], logoPath);
				}
			}
		} else if (what == 2) {
			Toast.makeText(owner.fragment.c(), R.string.time_out, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.fragment.c(), R.string.request_fail, Toast.LENGTH_SHORT).show();
		}

	}
}
