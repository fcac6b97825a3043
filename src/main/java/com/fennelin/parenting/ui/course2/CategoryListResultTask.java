/*
 * Applies a category-list reply on FindFragment's handler. Status 1 with categories shows them and
 * the grid. An empty reply on page 1 with nothing shown yet gets the empty message instead.
 * Time-outs and other failures show a toast, plus the retry view when page 1 has nothing shown.
 */
package com.fennelin.parenting.ui.course2;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.CourseCategory;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class CategoryListResultTask implements Runnable {
	private final Object data;
	private CategoryListResponse owner;
	private final int status;

	CategoryListResultTask(CategoryListResponse categorylistresponse, int i, Object obj) {
		owner = categorylistresponse;
		status = i;
		data = obj;
	}

	public final void run() {
		// Cleared before any branch, failures included, so the next requestCourses call is not
		// skipped.
		owner.owner.loading = false;
		if (status == 1 && data != null) {
			MyApiResult myapiresult = (MyApiResult) data;
			List<CourseCategory> categories = (List<CourseCategory>) myapiresult.getResult();
			if (categories != null && categories.size() > 0) {
				owner.owner.showCourseCategories(categories);
				owner.owner.showContent(owner.owner.gridView);
			} else if (owner.owner.page == 1 && (owner.owner.courseCategories==null||owner.owner.courseCategories.size()==0)) {
				owner.owner.showLoadingMessage(0, owner.owner.gridView);
			}
		} else if (status == 2) {
			if (owner.owner.page == 1 && (owner.owner.courseCategories==null||owner.owner.courseCategories.size()==0)){
				owner.owner.showLoading(owner.owner.gridView);
			}
			Toast.makeText(owner.owner.c(), R.string.time_out, 0).show();
		} else {
			if (owner.owner.page == 1 && (owner.owner.courseCategories==null||owner.owner.courseCategories.size()==0)){
				owner.owner.showLoading(owner.owner.gridView);
			}
			Toast.makeText(owner.owner.c(), R.string.request_fail, 0).show();
		}
	}
}
