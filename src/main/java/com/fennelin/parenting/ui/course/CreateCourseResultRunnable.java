/*
 * Reports the outcome of the create-and-add request on handler20's thread: a success toast
 * followed by closing the activity, the server's error message, or a timeout or failure toast.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.data.bean.MyApiResult;

final class CreateCourseResultRunnable implements Runnable {
	private CreateCourseCallback callback;
	private final int resultCode;
	private final Object result;

	CreateCourseResultRunnable(CreateCourseCallback callback, int resultCode,
			Object result) {
		this.callback = callback;
		this.resultCode = resultCode;
		this.result = result;
	}

	@Override
	public final void run() {
		if (resultCode == 1
				&& result != null) {
			MyApiResult courseIdResult = (MyApiResult) result;
			// String.valueOf turns a null result into the text null, which has only one field and
			// so shows nothing.
			String id = String.valueOf(courseIdResult.getResult());
			String errMsg = courseIdResult.getErrMsg();
			if (id != null) {
				// the result holds ';'-separated fields, the third one being a URL on success
				String[] actions = id.split(";");
				if (actions != null && actions.length > 2) {
					String action = actions[2];
					if (action != null && action.startsWith("http://")) {
						Toast.makeText(callback.fragment.c(), "已成功添加到新建课程表!",
								Toast.LENGTH_SHORT).show();
						callback.fragment.c().finish();
					} else {
						Toast.makeText(callback.fragment.c(), errMsg,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}else if(resultCode == 2){
			Toast.makeText(callback.fragment.c(), com.fennelin.parenting.R.string.time_out, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(callback.fragment.c(), com.fennelin.parenting.R.string.request_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
