/*
 * Lets the user pick photos from the device's images, shown as a grid of one album at a time,
 * where an album groups every image that shares a bucket ID. loadAlbums builds that grouping from
 * the media store. initData binds the album at selectedIndex to the grid and carries over the
 * static selectedPhotos so earlier picks stay checked. The sort bar toggles a popup album list
 * whose clicks switch the grid's album. When started through startForSelect, the count button
 * stores the picks in SendPhotoActivity.selectedPhotos and finishes; otherwise it launches
 * SendPhotoActivity with them.
 */
package com.fennelin.parenting.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.PhotoAibum;
import com.fennelin.parenting.data.bean.PhotoItem;
import com.fennelin.parenting.ui.adapter.AlbumListAdapter;
import com.fennelin.parenting.ui.adapter.PhotoAlbumAdapter;
import com.fennelin.parenting.ui.widget.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoAlbumActivity extends Activity implements
		OnClickListener, OnItemClickListener {
	GridView gridView = null;
	String tag = this.getClass().getSimpleName();
	PhotoAlbumAdapter gridAdapter = null;
	// 已经选择的 照片
	static List<PhotoItem> selectedPhotos = null;
	Button selectCountButton = null;
	// 图片需要提取的字段
	static final String[] imageProjection = new String[] { Media.DISPLAY_NAME, Media.LATITUDE, Media.LONGITUDE, Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, };
	private RelativeLayout sortLayout;
	TextView sortText;
	ImageView dialogFlagImage;
	LinearLayout blackContainer;
	private AlbumListAdapter albumListAdapter;
	private Header header;
	List<PhotoAibum> albums;
	/**
	 * Index into albums of the album shown in the grid; starts at 0, is changed by onItemClick and
	 * is used to highlight the row in the popup list.
	 */
	int selectedIndex = 0;
	/**
	 * True only when launched through startForSelect, which sets the "ActivityStart" extra; it
	 * decides which way the count button hands over the picks.
	 */
	private boolean fromStartActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature requested after the content is
		// set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.album_choose);

		fromStartActivity = getIntent().getBooleanExtra("ActivityStart", false);

		header = (Header) findViewById(R.id.viewHeader);
		header.setBack(getResources().getString(R.string.select_image), new PhotoAlbumBackClickListener(this));

		selectCountButton = (Button) findViewById(R.id.btn_select_count);
		gridView = (GridView) findViewById(R.id.gridview_album);
		sortLayout = (RelativeLayout) findViewById(R.id.linSort);
		sortText = (TextView) findViewById(R.id.tvSort);
		dialogFlagImage = (ImageView) findViewById(R.id.imgDialogFlag);
		albumListAdapter = new AlbumListAdapter(this);

		blackContainer = (LinearLayout) findViewById(R.id.blackcontainer);
		// The dim layer stays hidden until togglePopup shows the album list.
		blackContainer.setVisibility(View.GONE);

		this.selectCountButton.setOnClickListener(this);
		this.sortLayout.setOnClickListener(new PhotoAlbumClickListener(this));
	}

	void initData() {
		Log.i(tag, "initData()");
		// Does nothing until albums holds at least one album, so gridAdapter can stay null and
		// later code checks for that.
		if (albums != null && albums.size() > 0) {
			gridAdapter = new PhotoAlbumAdapter(this);
			if (selectedPhotos != null) {
				Log.i(tag, "initData() -- selected size:" + selectedPhotos.size());
				// Pre-checks the photos in the static selection, which start clears and
				// startForSelect fills.
				gridAdapter.addSelectedItems(selectedPhotos);
			}
			sortText.setText(albums.get(selectedIndex).getName());
			gridAdapter.setAlbum(albums.get(selectedIndex));
			gridAdapter.setHandler(handle);
			gridView.setAdapter(gridAdapter);
			handle.sendEmptyMessage(10000);
		}
	}

	// 按 bucket 把图片分组成相册
	List<PhotoAibum> loadAlbums() {
		// The result follows HashMap iteration over bucket IDs, not media store order, so index 0
		// is not necessarily the first bucket queried.
		List<PhotoAibum> albumList = new ArrayList<PhotoAibum>();
		Cursor cursor = Media.query(getContentResolver(),
				Media.EXTERNAL_CONTENT_URI, imageProjection);
		Map<String, PhotoAibum> albumMap = new HashMap<String, PhotoAibum>();
		// A null cursor yields an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Indexes 3, 4 and 5 are _ID, BUCKET_ID and BUCKET_DISPLAY_NAME in
				// imageProjection, so reordering that array breaks these reads.
				String imageId = cursor.getString(3);
				String bucketId = cursor.getString(4);
				String bucketName = cursor.getString(5);
				// The first image of a bucket creates its album with that image's ID as cover and
				// count "1", and later images raise the count kept as a string. Example: images 11
				// and 12 in bucket A and 13 in bucket B give album A with cover 11, count "2" and
				// two items, and album B with cover 13, count "1".
				if (!albumMap.containsKey(bucketId)) {
					PhotoAibum album = new PhotoAibum();
					album.setName(bucketName);
					album.setBitmap(Integer.parseInt(imageId));
					album.setCount("1");
					album.getBitList().add(new PhotoItem(Integer.valueOf(imageId).intValue()));
					albumMap.put(bucketId, album);
					continue;
				}
				PhotoAibum album = albumMap.get(bucketId);
				album.setCount(String.valueOf(Integer.parseInt(album.getCount()) + 1));
				album.getBitList().add(new PhotoItem(Integer.valueOf(imageId).intValue()));
			}
			// Closed once every row is read, before the map is turned into the list.
			cursor.close();
			Iterator<String> iterator = albumMap.keySet().iterator();
			while (iterator.hasNext()) {
				albumList.add(albumMap.get(iterator.next()));
			}
			return albumList;
		}
		return albumList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
		// Only the count button is handled; any other view ID falls to default and is ignored.
		switch (arg0.getId()) {
		case R.id.btn_select_count:
			Log.i(tag, "onClick()");
			if (fromStartActivity) {
				if (gridAdapter != null && gridAdapter.getSelectedItems() != null
						&& gridAdapter.getSelectedItems().size() > 0) {
					// In the end this holds the adapter's own selection list; when nothing is
					// selected, the earlier value is left as it was and the screen just finishes.
					if (SendPhotoActivity.selectedPhotos == null) {
						SendPhotoActivity.selectedPhotos = new ArrayList<PhotoItem>();
					}
					SendPhotoActivity.selectedPhotos = gridAdapter
							.getSelectedItems();
				}
				finish();
			} else {
				// gridAdapter is null when no album was ever bound, and null is then passed as the
				// selection.
				SendPhotoActivity.launch(this, gridAdapter != null ? gridAdapter.getSelectedItems() : null);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the static selection so a fresh picker starts with nothing checked.
	 */
	public static void start(Context context) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setClass(context, PhotoAlbumActivity.class);
			selectedPhotos = null;
			context.startActivity(intent);
		}
	}
	
	/**
	 * context must be an Activity because of the cast; the result request code is 100, and selList
	 * becomes the static selection that initData pre-checks.
	 */
	public static void startForSelect(Context context,List<PhotoItem> selList) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setClass(context, PhotoAlbumActivity.class);
			intent.putExtra("ActivityStart", true);
			((Activity)context).startActivityForResult(intent, 100);
			selectedPhotos = selList;
		}
	}

	PopupWindow popupWindow = null;

	/**
	 * Shows the album list when no popup exists, refreshing the adapter from albums and
	 * highlighting and scrolling to selectedIndex; otherwise hides the flag image and dismisses
	 * the popup.
	 */
	public final void togglePopup() {
		if (popupWindow == null) {
			blackContainer.setVisibility(View.VISIBLE);
			albumListAdapter.setAlbums(albums, selectedIndex);
			if (popupWindow == null) {
				LayoutInflater inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.album_listview, null);
				ListView sortListView = (ListView) layout
						.findViewById(R.id.album_listview);
				sortListView.setOnItemClickListener(this);
				sortListView.setAdapter(albumListAdapter);
				// The height is fixed by the album_500dp dimension and the width matches the
				// parent.
				int height = (int) getResources().getDimension(R.dimen.album_500dp);
				popupWindow = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
				sortListView.requestFocus();
				sortListView.setSelection(selectedIndex);
			}

			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A background lets outside touches and the back key dismiss the popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.PopupAnimationBottom);
			int[] location = new int[2];
			View parent = (View) sortLayout.getParent();
			parent.getLocationOnScreen(location);
			Log.i(tag, "showDialog() -- x:" + location[0] + ";  y:" + location[1] + ";  popwidow height:"
					+ popupWindow.getHeight());
			// Puts the popup's top at the parent's screen y minus the popup height, so it sits
			// just above the bar; for example, a parent at y 1500 with a popup 500 high shows at y
			// 1000.
			popupWindow
					.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
			popupWindow.update();
			popupWindow.setOnDismissListener(new PhotoAlbumDismissListener(this));
			dialogFlagImage.setVisibility(View.VISIBLE);
		} else {
			dialogFlagImage.setVisibility(View.GONE);
			popupWindow.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Switches the grid to the tapped album and records its index so the next popup highlights
		// it and the label matches.
		gridAdapter.setAlbum(albums.get(position));
		selectedIndex = position;
		sortText.setText(albums.get(position).getName());

		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Nulled so the next togglePopup builds and shows a new popup instead of dismissing.
		popupWindow = null;
	}

	/**
	 * Created along with the activity on its thread; initData sends to it and onResume posts
	 * through it.
	 */
	Handler handle = new PhotoAlbumHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Posted, so the update runs on the handler's looper after onResume returns.
		handle.post(new PhotoAlbumUpdateRunnable(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gridAdapter != null) {
			// Skipped when initData never built the grid.
			gridAdapter.clearCache();
		}
	}

}
