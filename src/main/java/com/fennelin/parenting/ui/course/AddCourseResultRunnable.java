/*
 * Turns a posted add-course response into user feedback on the handler's thread. Status 1 with a
 * payload is read as a MyApiResult, status 2 shows the time_out string, and any other status shows
 * the request_fail string.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.R;
import android.widget.Toast;

import com.fennelin.parenting.data.bean.MyApiResult;

final class AddCourseResultRunnable implements Runnable {
	private AddCourseCallback2 callback;
	private final int what;
	private final Object payload;

	AddCourseResultRunnable(AddCourseCallback2 callback2,
			int id, Object obj) {
		this.callback = callback2;
		this.what = id;
		this.payload = obj;
	}

	@Override
	public final void run() {
		String msg = "";
		if (what == 1 && payload!= null)
		{
			MyApiResult apiResult = (MyApiResult) payload;
			msg = apiResult.getErrMsg();
			// The result is compared as text, so only a value printing as "true" in any case
			// succeeds and closes the activity; a null result becomes "null" and leads to the
			// errMsg toast.
			if (Boolean.valueOf(String.valueOf(apiResult.getResult())))
			{
				Toast.makeText(callback.fragment.c(), "成功添加到课程表!", Toast.LENGTH_SHORT).show();
				callback.fragment.c().finish();
			}
			else
			{
				Toast.makeText(callback.fragment.c(), msg, Toast.LENGTH_SHORT).show();
			}
		} else if (what == 2) {
			Toast.makeText(callback.fragment.c(), "添加到课程表" + callback.fragment.c().getString(R.string.time_out), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(callback.fragment.c(), "添加到课程表" + callback.fragment.c().getString(R.string.request_fail),
					Toast.LENGTH_SHORT).show();

		}

	}
}
