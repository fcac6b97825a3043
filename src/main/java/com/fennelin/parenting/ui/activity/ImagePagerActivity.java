/*
 * Shows a full-screen, swipeable pager of photos read from the static sharedItems list, which
 * start() fills before launching and onDestroy empties unless the activity is being recreated.
 * Each page inflates a PhotoView and shows a bitmap from BitmapUtil when it returns one, otherwise
 * Universal Image Loader fetches the URL with a progress bar. A top header in a PopupWindow is
 * created once the main thread goes idle; its title shows the current item's date and its delete
 * button asks for confirmation before a delete request is sent. deleteCurrentPhoto removes every
 * item sharing the selected date, and currentIndex is the position that the title, caption,
 * request and removal all read.
 */
package com.fennelin.parenting.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.database.dao.impl.UploadDaoImpl.TmpEntity;
import com.fennelin.parenting.ui.dialog.AlbumDialog;
import com.fennelin.parenting.ui.widget.DeleteProgressDialog;
import com.fennelin.parenting.ui.widget.HackyViewPager;
import com.fennelin.parenting.ui.widget.scaleimage.PhotoView;
import com.fennelin.parenting.utils.BitmapUtil;
import com.fennelin.parenting.utils.Format;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片预览界面
 * 
 */

@SuppressLint("NewApi")
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener,
		AlbumDialog.OnConfirmListener {

	String tag = getClass().getSimpleName();
	
	/**
	 * Position the header, caption and delete act on. It is clamped to 0..size-1 in onCreate, and
	 * it becomes -1 when a deletion empties the list; updateCaption and updateTitle both check for
	 * that.
	 */
	int currentIndex;
	ViewPager pager;
	private ImagePagerAdapter pagerAdapter = null;
	
	/**
	 * These are static so the static showHeader can size the popup: the full screen width by the
	 * album_50dp dimension, both set in onCreate.
	 */
	static int screenWidth = 0;
	static int headerHeight = 0;
	
	private TextView captionView;

	/**
	 * 预览的图片列表
	 */
	public static List<TmpEntity> sharedItems = null;
	
	View backView;
	TextView titleView;
	ImageButton deleteButton;
	DeleteProgressDialog progressDialog;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * 标题栏头部
	 */
	View headerView = null;
	PopupWindow popupWindow = null;
	boolean headerShowing = true;

	Handler handler = new ImagePagerHandler(this);
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is added before the content view is set, so the window starts
		// without a status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);

		if (getIntent() != null) {
			// A saved index takes precedence over the launch extra, so a recreated activity stays
			// on the page the user was viewing.
			currentIndex = savedInstanceState != null ? savedInstanceState.getInt("image_index")
					: getIntent().getIntExtra("image_index", 0);

			// Clamps the index to the list. For example, size 3 and index 5 gives 2; an empty list
			// gives -1 here, and the next check turns that and any negative value into 0.
			if (sharedItems != null && currentIndex >= sharedItems.size()) {
				currentIndex = sharedItems.size() - 1;
			}
			if (currentIndex <= 0)
				currentIndex = 0;
		}

		headerHeight = (int) getResources().getDimension(R.dimen.album_50dp);
		
		// The pager is built in code and added into the R.id.pager frame. The caption layout is
		// added after it, so the frame draws the caption on top, pinned to the bottom.
		pager = new HackyViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		FrameLayout layout = (FrameLayout) findViewById(R.id.pager);
		layout.addView(pager);
		
		View lay = FrameLayout.inflate(this, R.layout.textview, null);
		captionView = (TextView) lay.findViewById(R.id.text_title);
		// The caption scrolls inside its own bounds, so long titles stay readable.
		captionView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		lay.setLayoutParams(params);
		layout.addView(lay);
		
		Display display = getWindowManager().getDefaultDisplay();
		int screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		
		pagerAdapter = new ImagePagerAdapter();
		pagerAdapter.setItems(sharedItems);
		pager.setAdapter(pagerAdapter);
		
		pager.setCurrentItem(currentIndex);
		// The page listener is attached only after setCurrentItem, so the first caption has to be
		// set directly here.
		updateCaption(currentIndex);
		pager.setOnPageChangeListener(new ImagePagerPageChangeListener(this));
		
		// The header popup is not created in onCreate but deferred until the main thread's queue
		// is idle after creation.
		Looper.myQueue().addIdleHandler(new ActivityIdleHandler());
		
		// These options apply to network loads: the view is cleared before loading, files are
		// cached on disk, images are scaled exactly, decoded as RGB_565 and turned according to
		// EXIF data.
		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				   .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				   .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				   .build();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the same key that onCreate reads back.
		outState.putInt("image_index", pager.getCurrentItem());
	}
	
	/**
	 * 开启图片预览界面
	 * @param context 上下文
	 * @param items	图片列表
	 * @param selectedPostion 选中的索引
	 */
	public static void start(final Context context, List<TmpEntity> items, int selectedPostion) {
		// A null context does nothing. Otherwise the static list is replaced by a fresh
		// synchronized copy of items, which is left empty when items is null, and only then is the
		// activity launched.
		if (context != null) {
			Intent intent = new Intent();
			ImagePagerActivity.class.getSimpleName();
			intent.setClass(context, ImagePagerActivity.class);
			intent.putExtra("image_index", selectedPostion);
			if (sharedItems != null) {
				sharedItems.clear();
				sharedItems = null;
			}
			sharedItems = Collections.synchronizedList(new ArrayList<TmpEntity>());
			if (items != null)
				sharedItems.addAll(items);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The popup is dismissed so it does not outlive the activity's window.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
		
		// Releases the shared list, unless the activity is recreated for a configuration change and
		// shows it again. The next start() builds a new one.
		if (!isChangingConfigurations()) {
			sharedItems.clear();
			sharedItems = null;
		}
	}

	/**
	 * Package-level static entry points give code in this package access to private members of an
	 * instance.
	 */
	static void clearProgressDialog(ImagePagerActivity activity) {
		activity.progressDialog = null;
	}

	static void refreshCaption(ImagePagerActivity activity, int position) {
		activity.updateCaption(position);
	}

	static void refreshTitle(ImagePagerActivity activity, int position) {
		activity.updateTitle(position);
	}
	
	/**
	 * 设置文字内容 
	 * @param position
	 */
	private void updateCaption(int position) {
		// Out-of-range positions, including -1, leave the caption unchanged. A null or empty title
		// hides the caption.
		if (position >= 0 && position < sharedItems.size()) {
			String title = sharedItems.get(position).title;
			if (title != null && !"".equals(title)) {
				captionView.setVisibility(View.VISIBLE);
				captionView.setText(title);
			} else
				captionView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the page's progress bar while the loader runs and hides it on both success and
	 * failure; a failure also toasts a message chosen by failure type.
	 */
	public final class ImageLoadingCallback extends SimpleImageLoadingListener {

		private ImagePagerActivity activity;
		private ProgressBar progressBar;
		public ImageLoadingCallback(ProgressBar progressBar) {
			activity = ImagePagerActivity.this;
			this.progressBar = progressBar;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			String message = null;
			switch (failReason.getType()) {
			case IO_ERROR:
				message = "读取图片出错!";
				break;
			case DECODING_ERROR:
				message = "图片解码失败!";
				break;
			case NETWORK_DENIED:
				message = "网络出错!";
				break;
			case OUT_OF_MEMORY:
				message = "图片太大，加载失败!";
				break;
			case UNKNOWN:
				message = "未知错误!";
				break;
			}

			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Serves one inflated page per item of items, which is normally the shared list. Pages are
	 * built on demand and removed from the container when destroyed.
	 */
	public class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
		ImagePagerActivity activity;
		private List<TmpEntity> items = null;
		private LayoutInflater inflater;

		public ImagePagerAdapter() {
			this.activity = ImagePagerActivity.this;
			this.items = sharedItems;
			this.inflater = getLayoutInflater();
		}

		/**
		 * Notifying the change makes the pager query getCount again after a deletion.
		 */
		public final void setItems(List<TmpEntity> items) {
			this.items = items;
			super.notifyDataSetChanged();
		}
		
		@Override
		public final void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// 每次刷新都重新创建页面
		@Override
		public final int c() {
			return -2;
		}
		
		@Override
		public final int getCount() {
			// A null list shows no pages.
			return items != null ? items.size() : 0;
		}

		
		@Override
		public final Object instantiateItem(ViewGroup view, int position) {
			// The layout is inflated with the pager as parent for its layout params but is not
			// attached; it is added below at index 0.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			assert imageLayout != null;
			
			PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
			ProgressBar progressBar = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			
			photoView.setScaleImageListener(new ImagePagerZoomListener(this));

			ImageLoadingCallback callback = activity.new ImageLoadingCallback(progressBar);
			String url = items.get(position).url;
			// A bitmap that BitmapUtil returns for the URL is shown directly. Only when it returns
			// null does the loader fetch the URL with imageOptions and the progress callback.
			Bitmap bmp = BitmapUtil.loadBitmapByUrl(activity, url);
			if (bmp == null) {
				activity.imageLoader.displayImage(url, photoView, activity.imageOptions, callback);
			} else {
				photoView.setImageBitmap(bmp);
			}

			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			// The key object is the inflated page itself, which instantiateItem returns.
			return view.equals(object);
		}
	}
	/**
	 * Built at the end of onCreate and read by instantiateItem for every network load.
	 */
	DisplayImageOptions imageOptions;
	
	/**
	 * 主线程空闲时显示标题栏
	 */
	public final class ActivityIdleHandler implements MessageQueue.IdleHandler {
		
		private ImagePagerActivity activity;
		public ActivityIdleHandler() {
			this.activity = ImagePagerActivity.this;
		}
		
		@Override
		public final boolean queueIdle() {
			ImagePagerActivity.showHeader(activity);
			return false;
		}
	}

	/**
	 * Requires a header to be showing, because popupWindow is dismissed without a null check.
	 * Setting titleView to null stops updateTitle from writing a title, while deleteButton keeps
	 * its reference.
	 */
	static void hideHeader(ImagePagerActivity activity) {
		activity.headerShowing = false;
		activity.popupWindow.dismiss();
		activity.popupWindow = null;
		activity.backView = null;
		activity.titleView = null;
	}

	/**
	 * Each call inflates a fresh header and popup; updateTitle sets the new delete button's state.
	 */
	static void showHeader(ImagePagerActivity activity) {
		activity.headerShowing = true;
		activity.headerView = activity.getLayoutInflater().inflate(R.layout.imagepageheader,
				null);
		activity.popupWindow = new PopupWindow(activity.headerView);
		activity.popupWindow.setAnimationStyle(R.style.PopupAnimationTop); // 动画效果

		// The popup is anchored to the pager's window at the top-left, then resized to the screen
		// width by the header height computed in onCreate.
		activity.popupWindow.showAtLocation(activity.pager, Gravity.NO_GRAVITY, 0, 0);
		activity.popupWindow.update(0, 0, screenWidth, headerHeight);
		
		activity.titleView = (TextView) activity.headerView.findViewById(R.id.title);
		// The title stays empty unless the list exists, in which case updateTitle fills it from
		// currentIndex.
		activity.titleView.setText("");
		
		// 顶部删除功能
		activity.deleteButton = (ImageButton) activity.headerView.findViewById(R.id.delete);
		// The activity itself receives both header clicks, and onClick tells them apart by view
		// id.
		activity.deleteButton.setOnClickListener(activity);
		
		if (sharedItems != null) {
			activity.updateTitle(activity.currentIndex);
		}

		// 返回
		activity.backView = activity.headerView.findViewById(R.id.layout_back);
		activity.backView.setOnClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		// Back finishes the activity. Delete opens a cancelable AlbumDialog, whose answer comes
		// back through onResult.
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;
		case R.id.delete:
			AlbumDialog dialog = new AlbumDialog(this);
			dialog.showCancelable();
			dialog.setCallback(this);
			break;
		}
	}
	
	private ResponseListener deleteResponseListener = new ImagePagerDeleteCallback(this);
	
	@Override
	public final void onResult(boolean isOK) {
		if (isOK) {
			String id = sharedItems.get(currentIndex).serverid; 
			Map<String, String> params = new HashMap<String, String>();
			params.put("albumId", id);
			HttpRequest httpRequest = new HttpRequest(ApiConstants.getDeleteAlbumUrl());
			httpRequest.setParser(new ApiResultParser(String.class, false));
			httpRequest.setListener(deleteResponseListener);
			HttpManager.getInstance(this).send(httpRequest, params);
			
			progressDialog = new DeleteProgressDialog(this);
			progressDialog.show();
		}
	}
	
	/**
	 * Removes every item whose date matches the selected one to the millisecond, that is the
	 * whole album. For example, with [A(t1), B(t2), C(t2), D(t3)] and index 2, B and C go and
	 * index 1 now shows D.
	 */
	public final void deleteCurrentPhoto() {
		TmpEntity selectEntity = sharedItems.get(currentIndex);

		// Matches are collected first and removed afterwards, so removing items cannot shift
		// indexes during the scan.
		List<TmpEntity> removes = new ArrayList<TmpEntity>();
		for (int i = 0; i < sharedItems.size(); i++) {
			if (sharedItems.get(i).date.getTime() == selectEntity.date
					.getTime()) {
				removes.add(sharedItems.get(i));
			}
		}

		for (int i = 0; i < removes.size(); i++) {
			sharedItems.remove(removes.get(i));
		}
		// If the removed group was at the end, the index moves to the new last item, or to -1 when
		// nothing remains.
		if (currentIndex >= sharedItems.size())
			currentIndex = sharedItems.size() - 1;
		pagerAdapter.setItems(sharedItems);
		
		// The album time is taken from the removed entity, so it is still available after the list
		// has changed.
		long time = selectEntity.date.getTime();

		// The title is only refreshed while the header popup exists.
		if (titleView != null)
			updateTitle(currentIndex);
		updateCaption(currentIndex);

		// Other receivers are told which album time was deleted through the photo_time extra.
		Intent intent = new Intent();
		intent.setAction("com.fennelin.parenting.deletephoto");
		intent.putExtra("photo_time", time);
		sendBroadcast(intent);
	}
	
	/**
	 * 设置标题
	 * 
	 * @param position
	 */
	private void updateTitle(int position) {
		// The title is month, 月, day, 日, then hour and minute, with each piece produced by Format
		// from the item's date.
		if (titleView != null && position >= 0 && position < sharedItems.size()) {
			Date date = sharedItems.get(position).date;
			String month = Format.getMonth(date);
			String day = Format.getDay(date);
			String hourMinu = Format.getHourAndMinu(date);

			StringBuilder built = new StringBuilder();
			built.append(month).append("月").append(day)
					.append("日  ").append(hourMinu);
			
			titleView.setText(built.toString());
		}
		
		// The tag always follows currentIndex, not position. The button is enabled only while that
		// item carries a server id.
		if (deleteButton != null) {
			String id = currentIndex >= 0 && currentIndex < sharedItems.size() ? sharedItems.get(currentIndex).serverid : null;
			deleteButton.setTag(id);
			deleteButton.setEnabled(id != null && !"".equals(id)); // 尚未同步到服务器，禁用删除按钮
			deleteButton.setAlpha(deleteButton.isEnabled() ? 1f : 0.3f);
		}
	}
}
