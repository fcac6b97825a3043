/*
 * Screen for editing one course list. It shows the course's resources under a header image and
 * lets the user select and remove items, rename the course or pick a new background. The course is
 * loaded through ApiRequests, and page 1 is cached on disk. Replies come back through listener
 * objects that post tasks to this fragment's handler and read or set its package-private fields:
 * page, firstLoad, canLoad, requestMode and the pending rename. A reply asking for login makes the
 * listeners log in again and then repeat the request chosen by requestMode.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.AppInfo;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.activity.EditCourseActivity;
import com.fennelin.parenting.ui.activity.SelectBackGroundActivity;
import com.fennelin.parenting.ui.adapter.CourseAdapter;
import com.fennelin.parenting.ui.dialog.NewCourseDialog;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.PlayBarView;
import com.fennelin.parenting.ui.widget.list.ImgListView;
import com.fennelin.parenting.utils.BitmapUtil;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.HttpRequestManager;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyCourseFragment extends BaseCourseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Key under which this screen is removed as a PlayLogicManager observer in onDestroy.
	 */
	public static final String TAG = MyCourseFragment2.class.getSimpleName();

	private View rootView;
	String courseId;

	ImgListView listView;
	CourseAdapter adapter = null;
	Course course = null;

	/**
	 * Gates loadCourseData and the list listeners; the reply handlers set it back to true.
	 */
	boolean canLoad = true;
	/**
	 * Page number used for loading; page 1 is the only page read from or written to the disk
	 * cache.
	 */
	int page = 1;
	/**
	 * Stays true until the first course reply arrives. While it is set, updateCourse(null)
	 * requests the course and loadCourseData may hide the list behind the loading view.
	 */
	boolean firstLoad = true;

	private View headView = null;
	private PlayBarView playBarView = null;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView headImage = null;
	private View bottomView;
	TextView deleteButton;

	private ImageView selectAllIcon;
	/**
	 * 登录成功后要重新发起的请求：0 加载课程表，2 删除，3 重命名
	 */
	int requestMode;

	/**
	 * deleteEnabled and renameEnabled allow one remove and one rename request at a time. Each is
	 * cleared when its request is sent and set again by stopLoading or hideProgress.
	 */
	boolean deleteEnabled;

	boolean renameEnabled;
	/**
	 * Title and intro of the last rename, kept so LoginResultTask can resend them after a
	 * re-login.
	 */
	String pendingTitle;
	String pendingContent;

	/**
	 * Login reply listener; CourseResultTask passes it to ApiRequests.login.
	 */
	public ResponseListener responseCallback = new LoginResponseHandler(this);

	private ResponseListener courseCallback = new CourseResponseHandler(this);

	/**
	 * Bound to the looper of the thread that constructs the fragment; the reply listeners post
	 * their tasks here.
	 */
	Handler handler = new Handler();
	private LoadingInfo.OnRetryListener loadingListener = new NetworkRetryListener(this);

	/**
	 * Starts in mode 0, with both remove and rename allowed.
	 */
	public MyCourseFragment() {
		new ListRefreshListener(this);
		this.requestMode = 0;
		this.deleteEnabled = true;
		this.renameEnabled = true;
	}

	private BroadcastReceiver userReceiver = new UserActionReceiver(this);

	@Override
	public void onCreate2(Bundle savedInstanceState) {
		super.onCreate2(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("UserUtil.Action");
		// Listens for the "UserUtil.Action" broadcast; onDestroy unregisters this receiver.
		getActivity().registerReceiver(userReceiver, filter);

		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_myclass, null);

		listView = (ImgListView) rootView.findViewById(R.id.listView);
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		listView.setSelector(R.drawable.list_item_noback_selector);
		listView.setBackgroundResource(R.color.transparent);

		headView = LinearLayout.inflate(getActivity(), R.layout.myclass_head, null);
		headImage = (ImageView) headView.findViewById(R.id.imageView);
		headView.findViewById(R.id.layout_img).setVisibility(View.GONE);
		headView.findViewById(R.id.layout_bottom).setVisibility(View.GONE);

		headView.findViewById(R.id.btn_edit_course_bg).setVisibility(View.VISIBLE);
		headView.findViewById(R.id.btn_edit_course_bg).setOnClickListener(this);

		float height = getActivity().getResources().getDimension(R.dimen.size_175);
		int width = AppInfo.getScreenSize(getActivity())[0];
		// The list uses the full screen width and the size_175 dimension as its header image
		// ratio.
		listView.setRatio(width, height);

		listView.setHeaderView(headView);

		// 播放栏

		playBarView = (PlayBarView) rootView.findViewById(R.id.viewPlayBar);
		playBarView.setVisibility(View.GONE);

		adapter = new CourseAdapter(getActivity());
		adapter.enableEditMode();
		adapter.setEditClickListener(this);
		adapter.setListView(listView);
		listView.setAdapter(adapter);

		bindLoadingInfo(rootView);
		setLoadingCallback(loadingListener);
		header = (Header) rootView.findViewById(R.id.viewHeader);
		header.setVisibility(View.VISIBLE);
		initHeadView2(header);

		// The bottom view is reused if the view is rebuilt. It is first removed from any old
		// parent, because addView throws if the child already has one.
		if (bottomView == null) {
			bottomView = LinearLayout.inflate(getActivity(), R.layout.edit_course_bottom, null);
		}
		ViewGroup layoutBottom = (ViewGroup) rootView.findViewById(R.id.layout_bottom);
		if (bottomView.getParent() instanceof ViewGroup) {
			((ViewGroup) bottomView.getParent()).removeView(bottomView);
		}
		if (bottomView != null && bottomView.getParent() == null) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and rule 12 is ALIGN_PARENT_BOTTOM, so
			// the bar spans the full width at the bottom.
			lp.addRule(12);
			View layoutSelectAll = bottomView.findViewById(R.id.layout_select_all);
			// The select-all tag holds the state the next click applies: true means the first
			// click selects everything, and onClick flips the tag after each use.
			layoutSelectAll.setTag(Boolean.valueOf(true));
			deleteButton = (TextView) bottomView.findViewById(R.id.btn_delete);
			selectAllIcon = (ImageView) bottomView.findViewById(R.id.image_left);

			layoutSelectAll.setOnClickListener(this);
			deleteButton.setOnClickListener(this);

			layoutBottom.addView(bottomView, lp);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated2(Bundle savedInstanceState) {
		super.onActivityCreated2(savedInstanceState);
		// Reads the cached page-1 course and, because firstLoad is still true, requests the course
		// from the server.
		updateCourse((Course) null);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(userReceiver);
		PlayLogicManager.newInstance().deleteObserver(TAG);
		playBarView.detach();
	}

	private void initHeadView2(Header header2) {
		header2.setBackgroundResource(R.drawable.header_black_bg);
		View header = header2.findViewById(R.id.layout_parent);
		header.setBackgroundResource(R.drawable.header_black_bg);
		((TextView) header.findViewById(R.id.tvTitle)).setTextColor(getActivity().getResources().getColor(R.color.white));

		// The header image is loaded only for a course with a non-blank image address.
		if (this.course != null && this.course.getImg() != null && !"".equals(this.course.getImg().trim())) {
			this.imageLoader.displayImage(this.course.getImg(), this.headImage, this.imageOptions);
		}

		header2.setTitle("编辑我的课程表");
		header2.setBack("",new BackClickListener3(this));
		this.header.hideRightButton1();
	}

	public void loadCourseData() {
		if (this.canLoad) {
			ApiRequests.getCourse(getActivity(), this.courseCallback, this.courseId);
			// Only the very first load with nothing cached hides the list behind the loading view;
			// a load made while a course is already held keeps the list visible.
			if (this.page == 1 && this.firstLoad && this.course == null) {
				showLoadingInfo(0, this.listView);
				listView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * With a course, it stores and shows that course, writing page 1 to the disk cache; a failed
	 * cache write is only logged. With null, it falls back to the cached page-1 course and
	 * requests a fresh one if firstLoad is set. In both cases the bottom bar is shown only when
	 * the course has at least one resource.
	 */
	public void updateCourse(Course course) {
		if (course != null) {
			if (this.page == 1) {
				try {
					DiskCache.writeCache(course, ApiConstants.getCourseUrl(this.courseId));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			this.course = course;
			showContent(this.listView);
			initHeadView2(this.header);
			this.adapter.setCourse(this.course);
		} else {
			// On later pages the current course is kept rather than replaced by the cache.
			if (this.page == 1)
				this.course = (Course) DiskCache.readCache(ApiConstants.getCourseUrl(this.courseId));
			if (this.firstLoad) {
				loadCourseData();
			}
			initHeadView2(this.header);
			this.adapter.setCourse(this.course);
		}
		if ((this.course == null) || (this.course.getEcdResources() == null) || (this.course.getEcdResources().size() <= 0)) {
			if (this.bottomView != null)
				this.bottomView.setVisibility(View.GONE);
		} else if (this.bottomView != null) {
			this.bottomView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_select_all:
			// getCount minus getExtraCount is taken as the number of items; a result of 0 or less
			// shows the empty-list toast instead.
			if (this.adapter.getCount() - this.adapter.getExtraCount() <= 0) {
				Toast.makeText(getActivity(), "当前的课程表内没有内容！", Toast.LENGTH_SHORT).show();
			} else {
				boolean b = Boolean.valueOf(String.valueOf(view.getTag())).booleanValue();
				this.adapter.selectAll(b);
				// The delete button is found two levels up from the clicked layout, and its count
				// is refreshed.
				updateDeleteButton((TextView) ((View) view.getParent().getParent()).findViewById(R.id.btn_delete));
				ImageView v = (ImageView) view.findViewById(R.id.image_left);
				if (b)
					v.setImageResource(R.drawable.edit_course_selcted);
				else
					v.setImageResource(R.drawable.edit_course_def);

				view.setTag(Boolean.valueOf(!b));
			}
			break;
		case R.id.btn_delete:
			Course course = this.adapter.getSelectedCourse();
			// Removing needs at least one selected resource. Otherwise the toast says either that
			// the list is empty or that nothing is selected.
			if ((course != null) && (course.getEcdResources() != null) && (course.getEcdResources().size() > 0))
				deleteEcdResources(course.getEcdResources());
			else if (this.adapter.getCount() - this.adapter.getExtraCount() <= 0)
				Toast.makeText(getActivity(), "当前的课程表内没有内容！", Toast.LENGTH_SHORT).show();
			else {
				Toast.makeText(getActivity(), "请先选择要删除的课程！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_edit_course_bg:
			SelectBackGroundActivity.launch(getActivity(), this.courseId);
			break;
		case R.id.btn_edit_course_name:
			NewCourseDialog dialog = new NewCourseDialog(getActivity());
			dialog.setTitle("重命名");
			if (this.course != null) {
				dialog.setInputTitle(this.course.getTitle());
				dialog.setInfo(null);
			}
			dialog.setCallback(new NameChangeListener(this));
			dialog.showModal();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 从选择背景页返回
		case 1000:
			// The picker's path is applied only when it is present and non-empty.
			if ((data != null)) {
				String path = data.getStringExtra(SelectBackGroundActivity.pathExtra);
				if ((path != null) && (!"".equals(path))) {
					Bitmap temp = BitmapUtil.getBitmapFromPath(path, -1);
					if (temp != null) {
						this.headImage.setImageBitmap(temp);
					}
					// Without a loaded course, the image is shown but nothing is stored or
					// broadcast.
					if (this.course != null) {
						this.course.setImg(path);
						EditCourseActivity.sendCourseInfoChangedBroadcast(getActivity(), this.courseId, this.course.getTitle(), this.course.getContent(), path);
					}
				}
			}
			break;
		}
	}

	/**
	 * Labels the button with the number of selected resources, e.g. "移出(3)". The select-all icon
	 * is marked only when that number is non-zero and equals the item count: 3 of 3 marks it,
	 * while 0 of 0 does not.
	 */
	void updateDeleteButton(TextView deleteButton2) {
		int count = 0;
		Course course = this.adapter.getSelectedCourse();
		if ((course != null) && (course.getEcdResources() != null))
			count = course.getEcdResources().size();
		deleteButton2.setText("移出(" + count + ")");

		if ((count != 0) && (count == this.adapter.getCount() - this.adapter.getExtraCount())) {
			this.selectAllIcon.setImageResource(R.drawable.edit_course_selcted);
		} else {
			this.selectAllIcon.setImageResource(R.drawable.edit_course_def);
		}
	}

	/**
	 * Builds ecdIds as each id followed by a comma, so ids 5 and 8 give "5,8,". It then posts them
	 * with the course id and token to the remove address, and the reply goes to deleteCallback.
	 * While a remove is in flight, a new call only shows the wait toast.
	 */
	void deleteEcdResources(List<EcdResource> list) {
		StringBuffer ids = new StringBuffer();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ids.append(((EcdResource) list.get(i)).getId()).append(",");
			}
		}
		if (this.deleteEnabled) {
			this.deleteEnabled = false;
			FragmentActivity activity = c();
			HttpRequest request = new HttpRequest(ApiConstants.deleteCourseItemsUrl);
			request.setParser(new ApiResultParser(String.class, false));
			request.setListener(this.deleteCallback);
			Map<String, String> params = new HashMap<String, String>();
			params.put("courseId", this.courseId);
			params.put("token", ApiConstants.token);
			params.put("ecdIds", ids.toString());
			HttpRequestManager.getInstance(activity).sendRequest(request, params);
		} else {
			Toast.makeText(getActivity(), "删除的课程已经发起请求，请稍候!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position count includes the list header, so with getExtraCount() of 2, position 3
		// toggles item 0.
		this.adapter.toggleItem(position - this.adapter.getExtraCount() - 1);
		MyCourseFragment.this.updateDeleteButton(MyCourseFragment.this.deleteButton);
	}

	/** A remove reply has come back: removing is allowed again. */
	static void stopLoading(MyCourseFragment fragment) {
		fragment.deleteEnabled = true;
	}

	/** A rename reply has come back: renaming is allowed again. */
	void hideProgress() {
		this.renameEnabled = true;
	}

	/** Sends the new title with the course's current intro; one rename at a time. */
	void renameCourse(String title, String content) {
		if (!this.renameEnabled) {
			Toast.makeText(getActivity(), "重命名的请求已经发送，请稍候!", Toast.LENGTH_SHORT).show();
			return;
		}
		this.renameEnabled = false;
		this.pendingTitle = title;
		// The intro sent is the loaded course's content when there is one, so the content argument
		// is used only before the course is loaded.
		this.pendingContent = (this.course != null) ? this.course.getContent() : content;
		ApiRequests.modifyCourse(getActivity(), this.courseId, title, this.pendingContent, this.renameCallback);
	}

	/**
	 * Reply listeners for rename and remove; LoginResultTask also uses renameCallback when it
	 * resends a rename.
	 */
	ResponseListener renameCallback = new ModifyCourseNameCallback(this);
	private ResponseListener deleteCallback = new RemoveCourseCallback(this);
}
