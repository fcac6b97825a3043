/*
 * Receives FindFragment's category-list reply and posts status and data to the fragment's
 * mainHandler as a CategoryListResultTask, but only when owner.f() returns true.
 */
package com.fennelin.parenting.ui.course2;

import com.talmeno.libs.http.ResponseListener;

final class CategoryListResponse implements ResponseListener {

	final FindFragment owner;

	CategoryListResponse(FindFragment findfragment) {
		owner = findfragment;
	}

	public final void onResponse(String s, int i, Object obj, int j) {
		if (owner.f()) {
			CategoryListResultTask categoryListResultTask = new CategoryListResultTask(this, i, obj);
			owner.mainHandler.post(categoryListResultTask);
		}
	}
}
