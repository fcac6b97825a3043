/*
 * Grid adapter for one album's photos with multi-selection capped at 9. Each bind starts a
 * ThumbnailLoader thread that takes the micro thumbnail from the LRU cache, keyed by the photo id
 * as a string, or else from MediaStore, stores it, and posts a message that ThumbnailHandler
 * handles on the looper of the thread that built the adapter. Selection lives both in
 * selectedItems, which survives setAlbum, and in each PhotoItem's select flag, which setAlbum
 * restores by photo id. Toggling a selection sends an empty message to the handler given to
 * setHandler.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fennelin.parenting.AppInfo;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.PhotoAibum;
import com.fennelin.parenting.data.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public final class PhotoAlbumAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Sized to an eighth of the maximum heap in bytes, for example 32 MB when maxMemory is 256 MB.
	 */
	private android.util.LruCache<String, Bitmap> bitmapCache;

	/**
	 * Cell height is (screen width - spacing * (columns - 1)) / columns; for width 1080 that is
	 * (1080 - 6) / 3 = 358.
	 */
	private int horizontalSpacing = 3;
	private int columnCount = 3;

	private PhotoAibum album;

	/**
	 * Null means selection changes are not reported.
	 */
	private Handler handler = null;

	public PhotoAlbumAdapter(Context context) {
		this.context = context;

		bitmapCache = new BitmapMemoryCache((int) (Runtime.getRuntime()
				.maxMemory() / 8));
	}

	public final void putBitmap(String key, Bitmap value) {

		// Only the first bitmap for a key is kept, and null is skipped because LruCache.put
		// rejects null values.
		if (getBitmap(key) == null && value != null)
			bitmapCache.put(key, value);
	}

	public final Bitmap getBitmap(String key) {

		// Returns null on a miss; LruCache synchronises its own methods, so loader threads and the
		// UI thread can share it.
		return bitmapCache.get(key);
	}

	public final void setAlbum(PhotoAibum album) {
		this.album = album;

		// For each selected item the first album photo with the same id is flagged; flags are only
		// set here, never cleared.
		if (album != null && album.getBitList() != null) {
			// 选中id相同的照片
			for (int i = 0; i < selectedItems.size(); i++) {
				PhotoItem selectedItem = selectedItems.get(i);
				for (int j = 0; j < album.getBitList().size(); j++) {
					PhotoItem photoItem = album.getBitList().get(j);
					if (selectedItem.getPhotoID() == photoItem.getPhotoID()) {
						album.getBitList().get(j).setSelect(true);
						break;
					}
				}
			}
		}
		// Rebinds the grid so cells pick up the restored flags.
		this.notifyDataSetChanged();
	}

	public final void setHandler(Handler handler) {

		this.handler = handler;
	}

	@Override
	public final int getCount() {

		return (album != null && album.getBitList() != null) ? album
				.getBitList().size() : 0;
	}

	@Override
	public final Object getItem(int position) {

		// Neither item nor id is exposed: getItem returns null and every row's id is 0.
		return null;
	}

	@Override
	public final long getItemId(int position) {

		return 0;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		// Both paths bind the row's PhotoItem, and each bind starts one thumbnail thread.
		if (view == null) {
			view = LinearLayout.inflate(context,
					R.layout.album_choose_item, null);
			PhotoItemHolder holder = new PhotoItemHolder(view);
			// album is non-null here because getView runs only while getCount is above 0.
			holder.bind(album.getBitList().get(position));
			view.setTag(holder);
		} else {
			((PhotoItemHolder) view.getTag()).bind(album.getBitList().get(
					position));
		}

		return view;
	}

	// 已经选中的图片
	private List<PhotoItem> selectedItems = new ArrayList<PhotoItem>();

	public final List<PhotoItem> getSelectedItems() {
		// Returns the live list, so caller changes affect the 9-item cap and setAlbum.
		return selectedItems;
	}

	/**
	 * Skips items already present by equals; the 9-item cap is not checked here.
	 */
	public final void addSelectedItems(List<PhotoItem> items) {
		if (items != null) {
			//避免添加重复元素
			for (int i=0;i<items.size();i++) {
				if (!selectedItems.contains(items.get(i))) {
					selectedItems.add(items.get(i));
				}
			}
		}
	}

	/**
	 * Each holder is the click listener for both its cell and its select button; selected mirrors
	 * the bound item's flag.
	 */
	public final class PhotoItemHolder implements
			android.view.View.OnClickListener {
		private ImageView image;
		private ImageButton selectButton;
		private PhotoItem item;
		private boolean selected;
		private RelativeLayout container;
		
		private PhotoAlbumAdapter photoAdapter = PhotoAlbumAdapter.this;

		public PhotoItemHolder(View view) {
			image = (ImageView) view.findViewById(R.id.image_item);
			selectButton = (ImageButton) view
					.findViewById(R.id.btn_item_select);

			container = (RelativeLayout) view
					.findViewById(R.id.select_container);
			
			// Same cell size as in bind, applied to the container so the whole cell is square-ish
			// to the column width.
			int imageSize = (AppInfo.getScreenSize(context)[0] - horizontalSpacing
					* (columnCount - 1))
					/ columnCount;
			
			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, imageSize);
			container.setLayoutParams(lParams);

		}

		public final void bind(PhotoItem item) {
			this.item = item;
			if (this.item != null) {
				new ThumbnailLoader(item.getPhotoID(), image).start();
				int imageSize = (AppInfo.getScreenSize(photoAdapter.context)[0] - photoAdapter.horizontalSpacing
						* (photoAdapter.columnCount - 1))
						/ photoAdapter.columnCount;
				
				RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, imageSize);
				image.setLayoutParams(lParams);
				// Each branch sets button image, flag and background so a recycled cell is reset.
				if (item.isSelect()) {
					selectButton
							.setImageResource(R.drawable.image_seleted);
					selected = true;
					container.setBackgroundColor(photoAdapter.context
							.getResources().getColor(R.color.black_75_trans));
				} else {
					selectButton
							.setImageResource(R.drawable.image_not_selet);
					selected = false;
					container.setBackgroundColor(photoAdapter.context
							.getResources().getColor(R.color.transparent));
				}
				
				container.setOnClickListener(this);
				selectButton.setOnClickListener(this);
			}
		}

		@Override
		public final void onClick(View view) {
			// Deselect removes the selectedItems entry whose photo id matches; the loop has no
			// break, so with duplicates the last match goes.
			if (selected) {
				selectButton
						.setImageResource(R.drawable.image_not_selet);
				container.setBackgroundColor(photoAdapter.context
						.getResources().getColor(R.color.transparent));
				if (item != null && photoAdapter.selectedItems != null) {
					int postion = -1;
					for(int j=0;j<photoAdapter.selectedItems.size();j++){
						if(photoAdapter.selectedItems.get(j).getPhotoID() == item.getPhotoID()){
							postion = j;
						}
					}
					
					if(postion != -1){
						photoAdapter.selectedItems.remove(postion);
					}
				}

			} else {

				// With 9 already selected the toast shows and the method returns before selected,
				// the album flag or the handler are touched.
				if (photoAdapter.selectedItems.size() < 9) {
					selectButton
							.setImageResource(R.drawable.image_seleted);
					container.setBackgroundColor(photoAdapter.context
							.getResources().getColor(R.color.black_75_trans));
					photoAdapter.selectedItems.add(item);
				} else {
					Toast.makeText(photoAdapter.context, "最多能选9张图片", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Flipped after selectedItems is updated, then copied to the first album photo with
			// this id so rebinds and setAlbum agree.
			selected = !selected;

			for (int i = 0; i < photoAdapter.album.getBitList().size(); i++) {
				PhotoItem photoItem = photoAdapter.album.getBitList().get(i);
				if (photoItem.getPhotoID() == item.getPhotoID()) {
					
					photoItem.setSelect(selected);
					break;
				}
			}

			// Only the message code 10000 is sent; the receiver must read getSelectedItems for the
			// new state.
			if (photoAdapter.handler != null) {
				// 通知选中状态已改变
				photoAdapter.handler
						.sendEmptyMessage(10000);
			}
		}
	}

	/**
	 * Runs off the UI thread and never touches the ImageView itself; the view only rides along in
	 * the message.
	 */
	final class ThumbnailLoader extends Thread {
		/**
		 * -1 means no photo, and run then does nothing.
		 */
		private int photoId = -1;
		private ImageView target = null;
		
		private PhotoAlbumAdapter photoAdapter = PhotoAlbumAdapter.this;

		public ThumbnailLoader(int photoID, ImageView target) {

			this.photoId = photoID;
			this.target = target;
		}

		@Override
		public void run() {

			if (photoId != -1) {
				Bitmap thumbnail = photoAdapter.getBitmap(String
						.valueOf(photoId));
				if (thumbnail == null) {
					// If no thumbnail comes back, putBitmap stores nothing and the handler later
					// leaves the view unchanged.
					thumbnail = getThumbnail(photoId);
					photoAdapter.putBitmap(String.valueOf(photoId), thumbnail);
				}

				// Sends the id rather than the bitmap, so the handler rereads the cache; an
				// eviction in between leaves the view unchanged.
				Message message = photoAdapter.thumbnailHandler
						.obtainMessage();
				message.obj = target;
				message.getData().putInt("id", photoId);
				photoAdapter.thumbnailHandler.sendMessage(message);
			}
		}

		private Bitmap getThumbnail(int photoID) {

			return MediaStore.Images.Thumbnails.getThumbnail(
					photoAdapter.context.getContentResolver(), photoID,
					MediaStore.Images.Thumbnails.MICRO_KIND, null);
		}
	}

	/**
	 * Built by the field initialiser during construction, so it is bound to the constructing
	 * thread's Looper, which that thread must have.
	 */
	private Handler thumbnailHandler = new ThumbnailHandler(this);

	public final void clearCache() {

		if (bitmapCache != null) {
			bitmapCache.evictAll();
			// Drops every cached thumbnail, then requests a collection; System.gc is only a hint
			// to the runtime.
			System.gc();
		}
	}
}
