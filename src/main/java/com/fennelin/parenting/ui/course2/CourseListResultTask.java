/*
 * Applies a course-list reply to NewCourseFragment's pull list. Rows are shown, with load-more
 * left on only for a full page. An empty reply disables load-more and shows the empty message on
 * page 1. Time-outs and failures show a toast, disable load-more, and show the retry view when
 * page 1 has no courses.
 */
package com.fennelin.parenting.ui.course2;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class CourseListResultTask implements Runnable {
	private final Object data;
	private CourseListResponse owner;
	private final int status;

	CourseListResultTask(CourseListResponse courseListResponse, int state,
			Object result) {
		owner = courseListResponse;
		status = state;
		data = result;
	}

	public final void run() {
		String message = "onResponse() -- 成功收到数据 -- state:"
				+ status + ";  result:" + data;
		if (status == 1 && data != null) {
			MyApiResult apiResult = (MyApiResult) data;
			List courses = (List) apiResult.getResult();
			// An empty reply takes this branch only when ageSectionCount is non-zero; with zero it
			// falls to the else, and showRecommend gets the empty or null list.
			if ((courses == null || courses.size() == 0) && owner.fragment.ageSectionCount != 0) {
				owner.fragment.listView.setPullLoadEnable(false);
				if (owner.fragment.page == 1)
					owner.fragment.showLoadingMessage(0, owner.fragment.listView);
			}
			else {
				owner.fragment.showRecommend(courses);
				owner.fragment.finishRefresh();
				owner.fragment.showContent(owner.fragment.listView);
				// A short page ends paging: with pageSize 10, a reply of 7 rows turns load-more
				// off, while 10 rows turns it on.
				if (courses == null || courses.size() < owner.fragment.pageSize) {
					owner.fragment.listView.setPullLoadEnable(false);
					return;
				}
				owner.fragment.listView.setPullLoadEnable(true);
				return;
			}
		}
		else if (status == 2) {
			if (owner.fragment.page == 1 && owner.fragment.courses == null)
				owner.fragment.showLoading(owner.fragment.listView);
			Toast.makeText(owner.fragment.c(), R.string.time_out,
					Toast.LENGTH_SHORT).show();
			owner.fragment.listView.setPullLoadEnable(false);
			return;
		}
		else {
			if (owner.fragment.page == 1 && owner.fragment.courses == null)
				owner.fragment.showLoading(owner.fragment.listView);
			Toast.makeText(owner.fragment.c(), R.string.request_fail, Toast.LENGTH_SHORT).show();
			owner.fragment.listView.setPullLoadEnable(false);
			return;
		}
		return;
	}
}
