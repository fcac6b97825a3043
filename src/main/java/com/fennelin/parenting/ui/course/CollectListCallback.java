/*
 * Listener for the collected-course list request: on any response it clears isFirstLoad and
 * needReload and sets canLoadMore at once, then posts a CollectListResult with state and result on
 * the fragment's handler only while f() returns true.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class CollectListCallback implements ResponseListener {
    final CollectCourseFragment fragment;

    CollectListCallback( CollectCourseFragment paramCollectCourseFragment) {
        this.fragment = paramCollectCourseFragment;
    }

    @Override
    public final void onResponse(String paramString, int paramInt1, Object paramObject, int paramInt2) {
        fragment.isFirstLoad = false;
        fragment.canLoadMore = true;
        fragment.needReload = false;
        if (fragment.f()) {
            fragment.handler.post(new CollectListResult(this, paramInt1, paramObject));
        }
    }
}
