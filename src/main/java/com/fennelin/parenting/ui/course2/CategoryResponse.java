/*
 * Receives the age-section reply FindFragment asked for and posts status and data to its
 * mainHandler as a CategoryResultTask, but only when owner.f() returns true.
 */
package com.fennelin.parenting.ui.course2;

import com.talmeno.libs.http.ResponseListener;

final class CategoryResponse implements ResponseListener {
    final FindFragment owner;

    CategoryResponse(FindFragment findfragment) {
        owner = findfragment;
    }

    public final void onResponse(String s, int i, Object obj, int j) {
        if(owner.f()) {
            CategoryResultTask categoryResultTask = new CategoryResultTask(this, i, obj);
            owner.mainHandler.post(categoryResultTask);
        }
    }
}
