/*
 * Edits one course: start passes a course id, which onCreate gives to a MyCourseFragment, and
 * results returned to this activity are forwarded to that fragment. Two static helpers send and
 * read back a broadcast carrying the edited id, title, content and background. Both sides use the
 * same four extra keys.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.ui.course.MyCourseFragment;

/**
 * 编辑课程页面
 * 
 */
public class EditCourseActivity extends BaseActivity {

	private static String tag = ClassInfoActivity.class.getSimpleName();
	
	private static String courseIdExtra = "courseid";
	
	/**
	 * Kept so that onActivityResult can forward results. It is not placed in the base fragment
	 * field, so the play-bar key check does not apply.
	 */
	private MyCourseFragment courseEditFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		courseEditFragment = new MyCourseFragment();
		String id = getIntent().getStringExtra(courseIdExtra);
		courseEditFragment.setCourseId(id);
		FragmentTransaction mFragmetn = getSupportFragmentManager().beginTransaction();
		mFragmetn.add(courseEditFragment);
		mFragmetn.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public static void start(Context context, String courseId){
		if(context == null) {
			Log.e(tag, "start() -- context is null,so can't open the activity!");
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, EditCourseActivity.class);
		intent.putExtra(courseIdExtra, courseId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for requests started through this activity arrive here rather than at the
		// fragment. They are passed on by hand with the same request code, result code and data.
		if(courseEditFragment != null) {
			courseEditFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Broadcasts edited course fields under action com.fennelin.parenting.editcourse. A null context
	 * sends nothing, and a blank or whitespace-only id is logged and skipped. Keys must match
	 * getCourseFromIntent.
	 */
	public static void sendCourseInfoChangedBroadcast(Context context, String courseId, String title, String content, String course_bg){
		if(context != null) {
			if(courseId != null && !"".equals(courseId.trim())) {
				Intent intent = new Intent();
				intent.putExtra("courseid", courseId);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				intent.putExtra("course_bg", course_bg);
				// Receivers must filter on this exact action string to get the update.
				intent.setAction("com.fennelin.parenting.editcourse");
				context.sendBroadcast(intent);
			} else {
				Log.e("","sendCourseInfoChangeBroadcast() -- courseid is null ..");
			}
			
		}
		
	}
	
	/**
	 * Inverse of sendCourseInfoChangedBroadcast: a null intent gives null, and any missing extra
	 * leaves that field null. For example, an intent with only courseid "7" yields a Course with
	 * id "7" and a null title, content and image.
	 */
	public static Course getCourseFromIntent(Intent intent) {
		if (intent == null) {
			return null;
		}
		String courseId = intent.getStringExtra("courseid");
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String course_bg = intent.getStringExtra("course_bg");

		Course course = new Course();
		course.setId(courseId);
		course.setTitle(title);
		course.setContent(content);
		// The course_bg extra is stored as the course image.
		course.setImg(course_bg);
		return course;
	}
	
}
