package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.data.bean.Album;
import com.fennelin.parenting.data.bean.MyImages;
import com.fennelin.parenting.data.database.dao.impl.UploadDaoImpl;
import com.fennelin.parenting.ui.dialog.PhotoDialog;
import com.fennelin.parenting.utils.BitmapUtil;
import com.fennelin.parenting.utils.Format;
import com.fennelin.parenting.utils.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 相册时间轴：第一行是添加照片入口（相册/相机菜单），其后每行一条相册（日期、文字、照片），
 * 照片点开为大图预览。未上传完成的相册 id 为空，上传成功后由 updateAlbum 补上服务器 id。
 */
public class AlbumAdapter extends BaseAdapter {

	Context context;
	/** Which albums the viewer pages through; 0 = every album of the timeline. */
	int type = 0;

	private List<Album> albums = new ArrayList<Album>();
	private boolean noMoreData = false;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/** The albums the timeline shows, read by getUploadEntities for the viewer. */
	private static List<Album> shownAlbums = new ArrayList<Album>();

	public AlbumAdapter(Context context) {
		this.context = context;
	}

	/** Adds the albums not shown yet; the timeline stays newest first. */
	public void setData(List<Album> list) {
		if (list != null) {
			for (Album album : list) {
				if (!albums.contains(album)) {
					albums.add(album);
				}
			}
			Collections.sort(albums, new Comparator<Album>() {
				@Override
				public int compare(Album a, Album b) {
					long ta = a.getCreateTime() == null ? 0 : a.getCreateTime().getTime();
					long tb = b.getCreateTime() == null ? 0 : b.getCreateTime().getTime();
					return ta < tb ? 1 : (ta == tb ? 0 : -1);
				}
			});
		}
		shownAlbums = albums;
		notifyDataSetChanged();
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public void setNoMoreData(boolean noMoreData) {
		this.noMoreData = noMoreData;
		notifyDataSetChanged();
	}

	public void clear() {
		albums.clear();
		notifyDataSetChanged();
	}

	/** A photo group of this time was deleted: its album leaves the timeline. */
	public void setDate(Date date) {
		for (int i = albums.size() - 1; i >= 0; i--) {
			Date time = albums.get(i).getCreateTime();
			if (time != null && time.getTime() == date.getTime()) {
				albums.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The album created at this time (to the second) was saved on the server under albumId; the
	 * pending entry takes that id so it can be deleted from the viewer.
	 */
	public void updateAlbum(long time, String albumId) {
		for (Album album : albums) {
			Date created = album.getCreateTime();
			if ((album.getId() == null || "".equals(album.getId())) && created != null
					&& Math.abs(created.getTime() - time) < 1000) {
				album.setId(albumId);
				album.setCreateTime(new Date(time));
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Every photo of the shown albums as viewer entries: url = the photo, title = the album text,
	 * date = its time, serverid = the album id (empty while it is still uploading).
	 */
	public static List<UploadDaoImpl.TmpEntity> getUploadEntities(Context context, int type) {
		List<UploadDaoImpl.TmpEntity> entities = new ArrayList<UploadDaoImpl.TmpEntity>();
		UploadDaoImpl dao = new UploadDaoImpl(context, UserUtil.getInstance().getUser().getId());
		for (Album album : shownAlbums) {
			if (album.getPhotos() == null) {
				continue;
			}
			for (String photo : album.getPhotos()) {
				UploadDaoImpl.TmpEntity entity = dao.new TmpEntity();
				entity.url = photo;
				entity.title = album.getContent();
				entity.date = album.getCreateTime();
				entity.serverid = album.getId();
				entities.add(entity);
			}
		}
		return entities;
	}

	@Override
	public int getCount() {
		// The add row, the albums, and a closing row once there is no further page.
		return 1 + albums.size() + (noMoreData && albums.size() > 0 ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position > 0 && position <= albums.size() ? albums.get(position - 1) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuHolder holder = new MenuHolder();
		if (position == 0) {
			return holder.addRow();
		}
		if (position > albums.size()) {
			TextView end = holder.text("没有更多了", 14, Color.GRAY);
			end.setGravity(Gravity.CENTER);
			return end;
		}
		return holder.albumRow(albums.get(position - 1));
	}

	/** One row of the timeline, with the add menu of the first row. */
	final class MenuHolder {
		AlbumAdapter outer = AlbumAdapter.this;
		PhotoDialog dialog;

		View addRow() {
			TextView add = text("+ 添加照片", 16, Color.BLACK);
			add.setGravity(Gravity.CENTER);
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog == null) {
						dialog = new PhotoDialog(context);
						dialog.setOnItemClickListener(new AlbumMenuClickListener(MenuHolder.this));
					}
					dialog.show();
				}
			});
			return add;
		}

		View albumRow(Album album) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = dp(10);
			row.setPadding(pad, pad, pad, pad);
			Date time = album.getCreateTime();
			if (time != null) {
				row.addView(text(Format.getMonth(time) + "月" + Format.getDay(time) + "日  "
						+ Format.getHourAndMinu(time), 14, Color.GRAY));
			}
			if (album.getContent() != null && album.getContent().length() > 0) {
				row.addView(text(album.getContent(), 16, Color.BLACK));
			}
			MyImages images = new MyImages();
			images.setTitle(album.getContent());
			images.setDate(time);
			images.setServerid(album.getId());
			images.setImgs(album.getPhotos() == null ? new ArrayList<String>()
					: new ArrayList<String>(Arrays.asList(album.getPhotos())));
			View.OnClickListener imageClick = new ImageClickListener(this);
			LinearLayout line = null;
			int size = dp(90);
			for (int i = 0; i < images.getImgs().size(); i++) {
				if (i % 3 == 0) {
					line = new LinearLayout(context);
					row.addView(line);
				}
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.setMargins(0, dp(4), dp(4), 0);
				line.addView(image, params);
				String url = images.getImgs().get(i);
				Bitmap bmp = url.startsWith("http") ? null : BitmapUtil.loadBitmapByUrl(context, url);
				if (bmp != null) {
					image.setImageBitmap(bmp);
				} else {
					imageLoader.displayImage(url, image, options);
				}
				image.setTag(images);
				image.setOnClickListener(imageClick);
			}
			return row;
		}

		TextView text(String s, int sp, int color) {
			TextView view = new TextView(context);
			view.setText(s);
			view.setTextSize(sp);
			view.setTextColor(color);
			view.setPadding(dp(4), dp(8), dp(4), dp(8));
			return view;
		}

		int dp(int v) {
			return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	}
}
