/*
 * Opens FindSortActivity for the category tapped in FindFragment's grid. It passes the category at
 * that position in courseCategories and the current age section as a decimal string, so section
 * 400 becomes "400".
 */
package com.fennelin.parenting.ui.course2;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.parenting.data.bean.CourseCategory;
import com.fennelin.parenting.ui.activity.FindSortActivity;

final class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private FindFragment owner;

    CategoryItemClickListener(FindFragment findfragment) {
        owner = findfragment;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        CourseCategory coursecategory = (CourseCategory)owner.courseCategories.get(i);
        FindSortActivity.start(owner.c(), coursecategory, new StringBuilder(String.valueOf(owner.ageSection)).toString());
    }
}
