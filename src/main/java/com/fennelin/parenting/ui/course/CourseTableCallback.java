/*
 * Listener for the course-edit request: for every response it sets loginAction to 1 and calls
 * updateEmptyState, then posts a CourseEditResult on uiHandler only while f() returns true.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

/**
 * 接收返回结果入口
 */
final class CourseTableCallback implements ResponseListener {

    final ClassInfoFragment fragment;

    CourseTableCallback( ClassInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String paramString, int paramInt1, Object paramObject, int paramInt2) {
        fragment.loginAction = 1;
        fragment.updateEmptyState();
        if (fragment.f()) {
            fragment.uiHandler.post(new CourseEditResult(this, paramInt1, paramObject));
        }
    }
}
