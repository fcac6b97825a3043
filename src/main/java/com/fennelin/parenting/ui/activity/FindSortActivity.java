/*
 * Shows the courses for one category and age section: start packs a CourseCategory and an age
 * section string into the intent. onCreate unpacks both into a CourseSortFragment, adds it and
 * stores it as the base fragment.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.CourseCategory;
import com.fennelin.parenting.ui.course2.CourseSortFragment;

public class FindSortActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		// A missing extra gives null, and the cast still succeeds.
		CourseCategory courseCategory = (CourseCategory) getIntent()
				.getSerializableExtra("courseCategory");
		String ageSectionType = getIntent().getStringExtra("ageSectionType");
		CourseSortFragment fragment = new CourseSortFragment();
		fragment.setCategory(courseCategory, ageSectionType);
		this.fragment = fragment;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(fragment);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

	public static void start(Context context, CourseCategory courseCategory,
			String ageSectionType) {
		Intent intent = new Intent(context, FindSortActivity.class);
		// These keys must match the ones read in onCreate.
		intent.putExtra("courseCategory", courseCategory);
		intent.putExtra("ageSectionType", ageSectionType);
		context.startActivity(intent);
	}

}
