/*
 * Response handler for a course request. It always clears the fragment's first-load flag and
 * updates its empty state, then posts a CourseTableTask with the status and result to the UI
 * handler, but only while the fragment is still added.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class ResponseCallback implements ResponseListener
{

	ResponseCallback(ClassInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	final ClassInfoFragment fragment;
	
	@Override
	public final void onResponse(String requestId, int statusCode, Object result, int httpMethodType)
	{
		String TAG = ClassInfoFragment.TAG;
		fragment.firstLoad = false;
		fragment.updateEmptyState();
		if (fragment.isAdded())
		{
			fragment.uiHandler.post(new CourseTableTask(this, statusCode, result));
		}
	}
}
