/*
 * Opens a course's detail page: start packs a course id and type into an intent, and onCreate
 * reads them back into a ClassInfoFragment. onCreate adds that fragment to the container and
 * registers it as the base fragment for key handling. getCourseId reads the same id key from any
 * intent.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.course.ClassInfoFragment;

/**
 * 课程信息页面
 * 
 */
public class ClassInfoActivity extends BaseActivity {

	private static String tag = ClassInfoActivity.class.getSimpleName();
	
	/**
	 * Extra keys shared by start and onCreate. Renaming one breaks the round trip.
	 */
	private static String courseIdExtra = "courseid";
	
	private static String courseTypeExtra = "course_type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		ClassInfoFragment ysMcInfoFragement = new ClassInfoFragment();
		// Registering it in the base field lets onKeyDown consult its play bar.
		fragment = ysMcInfoFragement;
		String id = getIntent().getStringExtra(courseIdExtra);
		// A missing type extra falls back to MusicInfo.TYPE_MYSELF, and a missing id gives null.
		int type = getIntent().getIntExtra(courseTypeExtra, MusicInfo.TYPE_MYSELF);
		ysMcInfoFragement.setCourseId(id);
		ysMcInfoFragement.setClassType(type);
		FragmentTransaction mFragmetn = getSupportFragmentManager().beginTransaction();
		mFragmetn.add(ysMcInfoFragement);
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

	public static void start(Context context, String courseId, int courseType){
		// A null context is logged and nothing is started.
		if(context == null) {
			Log.e(tag, "start() -- context is null,so can't open the activity!");
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, ClassInfoActivity.class);
		intent.putExtra(courseIdExtra, courseId);
		intent.putExtra(courseTypeExtra, courseType);
		context.startActivity(intent);
	}
	
	/**
	 * Reads the same "courseid" key that start writes. A null intent gives null.
	 */
	public static String getCourseId(Intent intent){
		return intent != null ? intent.getStringExtra("courseid") : null;
		
	}
}
