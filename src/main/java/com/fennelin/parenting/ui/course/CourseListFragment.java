/*
 * Shows the user's course lists in a paged pull-to-refresh list and acts by openType: it opens a
 * course (0), sends an add request pairing a chosen course with ecdId (1), or starts an upload
 * into a chosen course (2), with course creation and deletion alongside. initData2(null) shows the
 * cached first page and calls loadCourses. The reply travels through CourseListCallback, handler20
 * and CourseListResultRunnable back into initData2(list), which replaces and caches page 1 or
 * appends later pages. canLoadMore, isAddingCourse and canDelete each block a second request of
 * their kind until they are reset. openType must be set before onCreate2, because the adapter,
 * header, play bar and bottom bar are all built from it.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DataCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.upload.UploadImageService;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;
import com.fennelin.parenting.ui.activity.LocalSourceActivity;
import com.fennelin.parenting.ui.adapter.CourseInfoAdapter2;
import com.fennelin.parenting.ui.dialog.NewCourseDialog;
import com.fennelin.parenting.ui.dialog.OptionDialog;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.PlayBarView;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.fennelin.parenting.utils.UserUtil;
import com.fennelin.parenting.utils.play.LoadLocalFile;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CourseListFragment extends BaseCourseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		NewCourseDialog.OnCourseCreateListener, LoadLocalFile.LocalFileLoadListener{
	public static final String TAG = CourseListFragment.class.getSimpleName();
	XListView listView;
	/**
	 * Also serves as the in-flight flag: loadCourses clears it after sending and
	 * CourseListCallback sets it again, so refresh and load-more are ignored in between.
	 */
	boolean canLoadMore=true;
	/**
	 * One-based page number put into the request URL; page 1 replaces and caches the list, and
	 * higher pages append to it.
	 */
	int page=1;
	/**
	 * A reply shorter than this is treated as the last page and turns load-more off.
	 */
	int pageSize=20;
	/**
	 * initData2(null) sends a request only while this is true; CourseListCallback clears it.
	 */
	boolean isFirstLoad = true;
	/**
	 * When true, onResume2 rebuilds the list from page 1; CourseListCallback clears it.
	 */
	boolean isReload = false;
	CourseInfoAdapter2 adapter = null;
	/**
	 * List behind the adapter; it stays null until the cache or a reply fills it.
	 */
	List<Course> courses = null; 
	private View rootView = null;
	/** 0: the user's own courses; 1: add a course to ecdId; 2: add the uploaded file to a course */
	int openType = 0;
	public CourseListFragment() {
	}
	
	private ResponseListener responseCallback = new CourseListCallback(this);
	
	/**
	 * Built with the no-argument constructor, so its posts and messages run on the looper of the
	 * thread that constructs the fragment; the reply listeners and loadSuccess go through it.
	 */
	Handler handler20 = new ReloadHandler(this);
	/**
	 * Registers the reload receiver, which onDestroy releases, and builds the adapter from the
	 * current openType, so a setOpenType call after this point does not reach the adapter.
	 */
	@Override
	public final void onCreate2(Bundle savedInstanceState) {
		super.onCreate2(savedInstanceState);
		IntentFilter reloadFilter = new IntentFilter();
		reloadFilter.addAction("UserUtil.ReloadMyCourseAction");
		reloadFilter.addAction("com.fennelin.parenting.editcourse");
		reloadFilter.addAction("action_createcourse_upload");
		c().registerReceiver(reloadReceiver, reloadFilter);
		adapter = new CourseInfoAdapter2(c(),openType);
		// this is passed as the LocalFileLoadListener, whose loadSuccess(int) forwards the count
		// to handler20.
		LoadLocalFile.getInstance(c(), this, 4).start();
	}

	private LoadingInfo.OnRetryListener loadingListener = new LoadingRetryListener(this);
	
	private XListView.RefreshListener refreshListener = new ListRefreshListener2(this);
	/**
	 * Wires the list, the loading view and the header, then adds the parts for each mode; the
	 * adapter must already exist from onCreate2.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater) {
		rootView  = inflater.inflate(R.layout.fragement_list_head, null);
		listView = (XListView) rootView.findViewById(R.id.listView);
		rootView.findViewById(R.id.imgShaw);
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(1);
		listView.setRefreshListener(refreshListener);
		listView.setLoadMoreEnabled(true);
		listView.setPullRefreshEnabled(true);
		listView.setOnItemLongClickListener(this);
		listView.setAdapter(adapter);
		this.bindLoadingInfo(rootView);
		this.setLoadingCallback(loadingListener);
		listView.setOnItemClickListener(this);
		playBar = (PlayBarView) rootView.findViewById(R.id.viewPlayBar);
		
		// Only open type 0 attaches the play bar, under TAG; onDestroy detaches it.
		if(openType==1||openType==2){
			playBar.setVisibility(View.GONE);
		}else{
			playBar.setVisibility(View.VISIBLE);
			playBar.attach(TAG);
		}
		header = (Header) rootView.findViewById(R.id.viewHeader);
		header.setBackIcon(R.drawable.btn_header_back_selector, new BackClickListener2(this));
		String title = "我的课程表";
		// Only open type 0 gets the header's new-course button; the other types are titled for
		// adding instead.
		if(openType == 0){
			header.setRightTextButton("新建", new CreateCourseClickListener(this));
		}else{
			title = "添加到课程表";
		}
		header.setTitle(title);
		if(openType==1||openType==2){
			// The bar is inflated once and moved into the current root only when it is not
			// already there, so a repeated onCreateView does not add it twice.
			if(bottomView==null){
				bottomView = LinearLayout.inflate(c(), R.layout.add_course_bottom, null);
			}
			ViewGroup host = (ViewGroup) rootView;
			if(bottomView!=null&&bottomView.getParent()!=host){
				if(bottomView.getParent()!=null){
					((ViewGroup) bottomView.getParent()).removeView(bottomView);
				}
				// These are RelativeLayout params, so bottom alignment takes effect only while the
				// inflated root is a RelativeLayout.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bottomView.findViewById(R.id.btn_add_new_course).setOnClickListener(new AddCourseClickListener(this));
				host.addView(bottomView,params);
			}
		}
		return rootView;
	}

	/**
	 * The first load runs here, after onCreateView has set listView, which initData2 and
	 * loadCourses both use.
	 */
	@Override
	public final void onActivityCreated2(Bundle savedInstanceState) {
		super.onActivityCreated2(savedInstanceState);
		initData2(null);
	}
	@Override
	public final void onResume2() {
		super.onResume2();
		// Resets paging and drops the shown list before loading page 1 again, so new pages are not
		// appended to stale ones.
		if(isReload){
			canLoadMore=true;
			isFirstLoad=true;
			page=1;
			courses=null;
			initData2(null);
		}		
	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}

	/**
	 * Unregisters the receiver registered in onCreate2; the two calls must stay paired.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		c().unregisterReceiver(reloadReceiver);
		playBar.detach();
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	/**
	 * Requests the current page of the user's courses.
	 */
	public final void loadCourses(){
		// Skipped while an earlier page request is still pending.
		if(canLoadMore){
			FragmentActivity activity = c();
			HttpRequest request = new HttpRequest(ApiConstants.getMyCoursesUrl(pageSize, page));
			request.setParser(new ApiResultParser(Course.class, true));
			request.setListener(responseCallback);
			HttpManager.getInstance(activity).execute(request);
			// The loading view appears only for a first load with nothing cached to show.
			if(page == 1 && isFirstLoad&&(courses == null || courses.size()==0))
				showLoadingInfo(0, listView);
			// Cleared after sending; only CourseListCallback sets it back.
			canLoadMore=false;
		}
	}
	
	/**
	 * Resets to page 1 and re-enables load-more but leaves canLoadMore as it is, so the request is
	 * skipped if one is already pending.
	 */
	final void reloadData(){
		page=1;
		isFirstLoad=true;
		listView.setLoadMoreEnabled(true);
		initData2(null);
	}

	final void resetListView(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	/**
	 * Shows the cached first page when list is null, otherwise stores and shows the loaded page.
	 */
	public final void initData2(List<Course> list) {
		if(list==null){
			if(page==1){
				// Only page 1 is cached, keyed by its URL; the read gives null when nothing was
				// saved, and the adapter is still set with that value.
				courses = (List<Course>) DataCache.read(
						ApiConstants.getMyCoursesUrl(pageSize, page));
			}
			if(isFirstLoad){
				loadCourses();
			}
			adapter.setCourses(courses);
		}else{
			// Guarantees that addAll has a target on later pages.
			if(courses==null)
				courses=new ArrayList<Course>();
			
			if(page==1){
				courses=list;
				try {
					DataCache.save(list,
								ApiConstants.getMyCoursesUrl(pageSize, page));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				courses.addAll(list);
			}
			// For example, with pageSize 20 a page of 7 courses disables load-more, while a full
			// page of 20 leaves it as it was.
			if(list.size()<pageSize){
				listView.setLoadMoreEnabled(false);
			}
			resetListView();
			showContent(listView);
			adapter.setCourses(courses);
		}
	}

	/** Puts a course created here at the top of the list once its upload reports the server id. */
	final void refreshCreateCourseData(String flag, String courseId, String img) {
		Course course = null;
		// Finds the course created here whose temporary id equals flag; nothing happens without a
		// match or when courseId is null.
		for (int i = 0; i < createdCourses.size(); i++) {
			Course item = createdCourses.get(i);
			if (item.getId() != null && item.getId().equals(flag) && courseId != null) {
				item.setId(courseId);
				item.setImg(img);
				course = item;
				break;
			}
		}
		if (course != null) {
			// The updated course goes first, ahead of the pages already loaded.
			courses.add(0, course);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Acts by openType; positions also count the rows above the courses, so each branch maps a
	 * position back to a course index.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		// In open type 0, row 1 opens the local source screen instead of a course.
		if(position==1&&openType==0){
			LocalSourceActivity.start(c());
		}else if(position!=1&&openType==0){
			// For example, if getExtraCount() returns 2, position 5 maps to course index 2.
			int cPosition = position-adapter.getExtraCount()-1;
			if(courses==null||cPosition<0||cPosition>=courses.size()) return;
			final Course item = courses.get(cPosition);
			ClassInfoActivity.start(c(),item.getId(),MusicInfo.TYPE_MYSELF);
		}else if(openType==1){
			// Row 0 is ignored, and so is a missing or blank ecdId.
			if(position==0)return;
			if(ecdId==null||"".equals(ecdId.trim())) return;
			// Here the course index is the position minus one, without the extra count.
			final String courseId = courses.get(position-1).getId();
			final String ecdId = this.ecdId;
			// Only one add request may be pending; until stopLoading sets isAddingCourse again,
			// taps only show a please-wait toast.
			if(isAddingCourse){
				isAddingCourse = false;
				FragmentActivity activity = c();
				HttpRequest request = new HttpRequest(ApiConstants.addCourseUrl);
				request.setParser(new ApiResultParser(String.class, false));
				request.setListener(addToListCallback);
				Map<String, String> params = new HashMap<String, String>();
				params.put("courseId", courseId);
				params.put("token", ApiConstants.token);
				params.put("ecdId", ecdId);
				HttpManager.getInstance(activity).execute(request, params);
			}else{
				Toast.makeText(c(), "添加课程的请求已发送,请稍等!", Toast.LENGTH_SHORT).show();
			}
		}else if(openType==2){
			// Uses the same mapping as open type 0, then hands the stored upload and image paths
			// with the chosen course id to UploadImageService and closes the screen.
			final Course course = courses.get(position-adapter.getExtraCount()-1);
			final String courseId = course.getId();
			UploadImageService.startUploadSource(c(), this.uploadPath, courseId,this.imagePath);
			c().finish();
		}
	}
	
	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Must be called before onCreate2 and onCreateView, because both read openType.
	 */
	public final void setOpenType(int openType) {
		this.openType = openType;
	}
	
	/** true while no add request is pending */
	boolean isAddingCourse = true;

	/** An add reply has come back: adding is allowed again. */
	static void stopLoading(CourseListFragment fragment) {
		fragment.isAddingCourse = true;
	}
	
	/**
	 * Receives the replies to the open-type-1 add requests.
	 */
	private ResponseListener addToListCallback = new AddCourseCallback2(this);
	private String ecdId = null;
	private String uploadPath = null;
	public final void setEcdId(String ecdId) {
		this.ecdId = ecdId;
	}
	public final void setUploadPath(String uploadPath){
		this.uploadPath = uploadPath;
	}
	/**
	 * Holds courses created here under a temporary UUID id; refreshCreateCourseData searches it
	 * when the server id arrives.
	 */
	List<Course> createdCourses = new ArrayList<Course>();
	private ResponseListener createCallback = new CreateCourseCallback(this);
	/**
	 * Listener for the open-type-0 create request.
	 */
	private  ResponseListener addCourseCallback = new AddCourseCallback(this);
	
	private String imagePath = null;
	/** Bottom bar with the add-course button, shown in open types 1 and 2. */
	private View bottomView;
	
	/** Broadcasts the ids of deleted courses, separated by commas. */
	public static void sendDeleteCourseBroadcast(Context c,String deleteIds){
		Intent intent = new Intent();
		intent.setAction("UserUtil.DeleteCourseItemAction");
		intent.putExtra("delete_ids", deleteIds);
		// With a null context nothing is sent.
		if(c!=null)
		c.sendBroadcast(intent);
	}
	
	/** Splits the deleted course ids carried by the intent. */
	public static String[] parseDeleteIds(Intent data){
		String[] deleteDatas=null;
		if(data!=null){
			String deleteIds = data.getStringExtra("delete_ids");
			if(deleteIds!=null){
				// For example, a,b gives two ids; split drops trailing empty fields, and a null
				// intent or a missing extra gives null.
				deleteDatas = deleteIds.split(",");
			}
		}
		return deleteDatas;
	}
	
	private BroadcastReceiver reloadReceiver = new CourseUpdateReceiver(this);

	/**
	 * Builds a local course with a random UUID as its temporary id and records it in
	 * createdCourses for every open type, then sends it on as openType requires.
	 */
	@Override
	public final void onCourseCreated(String title, String art) {
		Course course = new Course();
		course.setTitle(title);
		course.setContent(art);
		course.setId(UUID.randomUUID().toString());
		course.setCreateTime(new Date(System.currentTimeMillis()));
		course.setUserName(UserUtil.getInstance().getUser().getName());
		createdCourses.add(course);
        switch (openType) {
        case 0: {
        	FragmentActivity activity = c();
        	HttpRequest request = new HttpRequest(ApiConstants.createCourseUrl);
        	request.setParser(new ApiResultParser(String.class, false));
        	request.setListener(addCourseCallback);
        	Map<String, String> params = new HashMap<String, String>();
        	params.put("title", course.getTitle());
        	params.put("token", ApiConstants.token);
        	params.put("content", course.getContent());
        	params.put("category", "默认");
        	// The temporary id goes to the server as flag, so refreshCreateCourseData can match it
        	// later.
        	params.put("flag", course.getId());
        	HttpManager.getInstance(activity).execute(request, params);
			break;
        }
        case 1: {
        	final String ecdId = this.ecdId;
        	final String flag = course.getId();
        	final String courseTitle = course.getTitle();
        	final String content = course.getContent();
        	FragmentActivity activity = c();
        	HttpRequest request = new HttpRequest(ApiConstants.createCourseAndAddUrl);
        	request.setParser(new ApiResultParser(String.class, false));
        	request.setListener(createCallback);
        	Map<String, String> params = new HashMap<String, String>();
        	params.put("flag", flag);
        	params.put("token", ApiConstants.token);
        	// Only this request URL-encodes its values, and a null title or content is sent as
        	// empty; the one-argument encode uses the platform default charset.
        	params.put("title", URLEncoder.encode(courseTitle == null ? "" : courseTitle));
        	params.put("content", URLEncoder.encode(content == null ? "" : content));
        	params.put("category", URLEncoder.encode("默认"));
        	params.put("ecdId", ecdId);
        	HttpManager.getInstance(activity).execute(request, params);
			break;
        }
        // Open type 2 sends no request here: UploadImageService receives the new course together
        // with the upload paths, and the screen closes.
        case 2:
        	UploadImageService.startUploadCourse(c(), this.uploadPath, course.getId(),
        			this.imagePath, course.getTitle(), course.getContent(),"默认");
        	c().finish();
        	break;
		// Other open types only record the course.
		default:
			break;
		}
	}

	@Override
	public void loadSuccess(List<?> datas) {
	}

	/**
	 * Forwards the count as message 10001 under the key all_size, so ReloadHandler applies it to
	 * the adapter on handler20's looper.
	 */
	@Override
	public void loadSuccess(int size) {
		Message msg = handler20.obtainMessage();
		msg.what = 10001;
		msg.getData().putInt("all_size",size);
		if(handler20!=null){
			handler20.sendMessage(msg);
		}
	}
	
	/** true while no delete request is pending */
	boolean canDelete = true;

	/** A delete reply has come back: deleting is allowed again. */
	final void finishDeleting() {
		canDelete = true;
	}

	/** Fetches the next page, as scrolling to the end does. */
	final void loadMoreCourses() {
		refreshListener.onLoadMore();
	}
	/**
	 * Receives the replies to delete requests sent by DeleteConfirmCallback.
	 */
	ResponseListener deleteCallback = new DeleteCourseCallback(this);
	
	/**
	 * Only open type 0 offers deletion, through an option dialog for the pressed course.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Uses the same position-to-index mapping as onItemClick.
		int cPosition = position-adapter.getExtraCount()-1;
		if(cPosition>=0&&cPosition<courses.size()&&openType==0){
			final Course course = courses.get(cPosition);
			final String courseId = course.getId();
			OptionDialog dialog = new OptionDialog(c(),courseId);
			dialog.setDialogTitle("当前课程表:"+course.getTitle());
			dialog.setListener(new DeleteCourseDialogCallback(this,courseId));
			dialog.show();
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
