/*
 * Retries FindFragment's load from its loading view by calling showCourseCategories with null.
 * That reloads cached page-1 categories and requests them when needed.
 */
package com.fennelin.parenting.ui.course2;

import com.fennelin.parenting.data.bean.CourseCategory;
import com.fennelin.parenting.ui.widget.LoadingInfo;

import java.util.List;

final class LoadingRetryListener implements LoadingInfo.OnRetryListener {
    private FindFragment owner;

    LoadingRetryListener(FindFragment findfragment) {
        owner = findfragment;
    }

    public final void onRetry() {
        List<CourseCategory> list = null;
        owner.showCourseCategories(list);
    }
}
