/*
 * Applies one course-page reply on handler20's thread. A success feeds initData2 and decides
 * whether more pages can load, while an empty page, a timeout or a failure turns load-more off and
 * may show a placeholder view.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class CourseListResultRunnable implements Runnable {
	private CourseListCallback callback;
	private final int state;
	private final Object result;

	CourseListResultRunnable(CourseListCallback callback, int state,
			Object result) {
		this.callback = callback;
		this.state = state;
		this.result = result;
	}

	@Override
	public final void run() {
		// A state of 1 with a null result falls through to the failure branch.
		if (state == 1
				&& result != null) {
			List<Course> list = (List<Course>) ((MyApiResult) result).getResult();
			// open type 0 shows the list even when it is empty
			if (list != null && list.size() != 0 || callback.fragment.openType == 0) {
				callback.fragment.initData2(list);
				callback.fragment.resetListView();
				callback.fragment.showContent(callback.fragment.listView);
				// Decided on this page's size, as in initData2.
				if (list == null || list.size() < callback.fragment.pageSize) {
					callback.fragment.listView.setLoadMoreEnabled(false);
				} else {
					callback.fragment.listView.setLoadMoreEnabled(true);
				}
			} else {
				callback.fragment.listView.setLoadMoreEnabled(false);
				// Only an empty first page swaps the list for the empty message; later empty pages
				// just stop loading.
				if (callback.fragment.page == 1) {
					callback.fragment.showLoadingMessage(0,
							callback.fragment.listView);
				}
			}
		}else if(state == 2){
			// The loading view is shown only when nothing has been displayed yet.
			if(callback.fragment.page==1&&callback.fragment.courses==null){
				callback.fragment.showLoading(callback.fragment.listView);
			}
			Toast.makeText(callback.fragment.c(), com.fennelin.parenting.R.string.time_out, Toast.LENGTH_SHORT).show();
			callback.fragment.listView.setLoadMoreEnabled(false);
		}else{
			if(callback.fragment.page==1&&callback.fragment.courses==null){
				callback.fragment.showLoading(callback.fragment.listView);
			}
			Toast.makeText(callback.fragment.c(), com.fennelin.parenting.R.string.request_fail, Toast.LENGTH_SHORT).show();
			callback.fragment.listView.setLoadMoreEnabled(false);
		}
	}
}
