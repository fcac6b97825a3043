/*
 * Receives each course-page reply, clears the first-load and reload flags, and hands the result to
 * CourseListResultRunnable on handler20's thread.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class CourseListCallback implements ResponseListener {
	final CourseListFragment fragment;

	CourseListCallback(CourseListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(String url, int state,final Object result,final int resultCode) {
		fragment.isFirstLoad=false;
		fragment.isReload = false;
		// handle the result on the UI thread
		if(fragment.f()){
			fragment.canLoadMore = true;
			fragment.handler20.post(new CourseListResultRunnable(this,state,result));
		}
	}
}
