/*
 * Shows a CourseListFragment set up from intent extras. The three public start methods go through
 * launch, which writes an open type of 0, 1 or 2 and three optional strings; onCreate reads them
 * back and passes them to the fragment. sendCreateCourseBroadcast and courseFromIntent are a pair
 * that write and read the same four extra keys.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.ui.course.CourseListFragment;

public class MyCourseActivity extends BaseActivity {
	private static String TAG = MyCourseActivity.class.getSimpleName();
	
	/**
	 * Static, so it holds the type of the most recently created instance rather than one value per
	 * activity.
	 */
	private static int openType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_container);
		
		//显示课程列表
		CourseListFragment clFragment = new CourseListFragment();
		// The fragment is kept in the fragment field as well as in the local variable.
		fragment = clFragment;
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		
		/*--------- 初始化相关数据 -----------*/
		openType = getIntent().getIntExtra("type", 0);
		
		// Keys and variable names cross over: ecd_id goes to setEcdId, ecd_src to setUploadPath
		// and ecd_name to setImagePath.
		String source = getIntent().getStringExtra("ecd_id");
		String sourceId = getIntent().getStringExtra("ecd_src");
		String name = getIntent().getStringExtra("ecd_name");
		clFragment.setUploadPath(sourceId);
		clFragment.setImagePath(name);
		clFragment.setEcdId(source);
		
		Log.i(TAG, "onCreate() -- open_type:" + openType);
		
		clFragment.setOpenType(openType);
		
		ft.add(clFragment);

		ft.commit();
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
	
	/**
	 * A null context is logged and ignored. Null strings are stored as null extras and read back
	 * as null.
	 */
	private static void launch(Context context, int openType, String ecdId, String ecdSrc, String ecdName) {
		if (context == null) {
			Log.e(TAG, "start() -- context is null,so can't open the activity!");
			return;
		}
		
		Log.i(TAG, "start() -- type:" + openType);
			
		Intent intent = new Intent();
		intent.setClass(context, MyCourseActivity.class);
		intent.putExtra("type", openType);
		
		intent.putExtra("ecd_id", ecdId);
		intent.putExtra("ecd_src", ecdSrc);
		intent.putExtra("ecd_name", ecdName);
		
		context.startActivity(intent);
	}
	
	/**
	 * Type 0, with all three strings null.
	 */
	public static void startDefault(Context context) {
		launch(context, 0, null, null, null);
	}
	
	/**
	 * Type 1; ecd_name is left null.
	 */
	public static void startWithSource(Context context, String ecdId, String ecdSrc) {
		launch(context, 1, ecdId, ecdSrc, null);
	}
	
	/**
	 * Type 2, the only variant that passes a name.
	 */
	public static void startWithName(Context context, String ecdId, String ecdSrc, String name) {
		launch(context, 2, ecdId, ecdSrc, name);
	}
	
	/**
	 * 发送创建课程的广播
	 * @param context
	 * @param courseId
	 * @param courseImgUrl
	 * @param courseName
	 * @param courseContent
	 */
	public static void sendCreateCourseBroadcast(Context context, String courseId, String courseImgUrl, String courseName, String courseContent){
		// A null context sends nothing; the keys used here must match the ones courseFromIntent
		// reads.
		if(context != null){
			Intent intent = new Intent();
			intent.putExtra("courseId", courseId); //课程的Id
			intent.putExtra("courseImg", courseImgUrl); //课程headerUrl
			intent.putExtra("coursename", courseName); //课程名称
			intent.putExtra("coursecontent", courseContent); //课程详情
			intent.setAction("action_createcourse_upload"); //创建课程需要
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * 包装创建课程提交上来的
	 * @param intent
	 * @return
	 */
	public static Course courseFromIntent(Intent intent){
		// Returns null only for a null intent; missing extras give a Course whose fields are null.
		Course course = null; 
		if(intent != null){
			course = new Course();
			course.setId(intent.getStringExtra("courseId"));
			course.setImg(intent.getStringExtra("courseImg"));
			course.setTitle(intent.getStringExtra("coursename"));
			course.setContent(intent.getStringExtra("coursecontent"));
		}
		return course;
	}
}
