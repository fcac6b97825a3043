/*
 * Shows courses in a list as rows of two cells each. getCount turns the course count into a row
 * count. getView creates a horizontal row once and stores a CourseRowHolder in its tag, and on
 * every call the holder's bindRow fills the cells with the courses that belong to that row's
 * position. setCourses swaps the list and refreshes the list view. Each cell's click area carries
 * the course id for CourseClickListener, and the cell width is computed once and reused by every
 * row.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.AppInfo;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.utils.BitmapUtil;
import com.fennelin.parenting.utils.Format;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表的适配器
 * 
 */
public final class CourseAdapter2 extends BaseAdapter {

	/**
	 * 上下文
	 */
	Context context = null;
	/**
	 * 列数
	 */
	private int columns = 2;
	/**
	 * 课表数据
	 */
	private List<Course> courses = null;
	/**
	 * 日志标志
	 */
	String tag = this.getClass().getSimpleName();
	/**
	 * 图片加载器
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 图片加载设置
	 */
	private DisplayImageOptions imageOptions = null;

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public DisplayImageOptions getImageOptions() {
		return imageOptions;
	}

	/**
	 * 行数
	 */
	private int rowCount = 0;

	/**
	 * 边距
	 */
	private int padding = 10;
	/**
	 * 间距
	 */
	private int spacing = 10;
	/**
	 * 项目高
	 */
	private int itemHeight = 70;

	/**
	 * 是否加载图片
	 */
	private boolean loadImages = true;
	/**
	 * 项目宽
	 */
	private int itemWidth = 0;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public CourseAdapter2(Context context) {
		// The constructor replaces the padding, spacing and itemHeight defaults with dimension
		// resources, so the values written on those fields are not used by later methods.
		this.context = context;

		// Images are cached in memory and on disk, rotated by their EXIF data, and decoded as
		// RGB_565, which uses two bytes per pixel and keeps no alpha channel.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		padding = (int) context.getResources().getDimension(R.dimen.size_10);
		spacing = (int) context.getResources().getDimension(R.dimen.size_5);
		itemHeight = (int) context.getResources().getDimension(R.dimen.size_83);
	}

	@Override
	public int getCount() {
		// While courses is null, the last computed rowCount is returned again, which is 0 before
		// any data has been set.
		if (courses != null) {
			// Rounds up: 5 courses in 2 columns give 5 / 2 = 2 with a remainder, so 3 rows; a
			// single course gives 1 row and an empty list gives 0.
			if (courses.size() >= columns) {
				if (courses.size() % columns == 0) {
					rowCount = courses.size() / columns;
				} else {
					rowCount = courses.size() / columns + 1;
				}

			} else {
				rowCount = 0;
				if (courses.size() > 0) {
					rowCount = 1;
				}
			}
		}
		return rowCount;
	}

	/**
	 * Returns the row position itself, not a Course object.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseRowHolder courseRowHodler = null;
		View rowView = null;
		
		// A new row is inflated from the home layout and emptied, so it holds only the cells that
		// CourseRowHolder adds; its bottom padding is decided later by bindRow.
		if (convertView == null) {

			rowView = LinearLayout.inflate(context, R.layout.home, null);

			LinearLayout linearLayout = (LinearLayout) rowView;

			linearLayout.removeAllViews();

			rowView.setPadding(padding, padding, padding, 0);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			// The holder adds one cell per column when it is constructed, so a reused row already
			// has all its cells.
			courseRowHodler = new CourseRowHolder(rowView);

			rowView.setTag(courseRowHodler);

		} else {
			// A recycled row must carry the CourseRowHolder set when the row was first created; on
			// reuse only its position changes.
			courseRowHodler = (CourseRowHolder) convertView.getTag();
			int currentViewPosition = courseRowHodler.position;
			rowView = convertView;
		}
		// The position is stored before bindRow because bindRow derives the row's slice of courses
		// from it.
		courseRowHodler.position = position;
		courseRowHodler.bindRow();
		return rowView;
	}

	/**
	 * 课表行持有者
	 * 
	 */
	public final class CourseRowHolder {

		/**
		 * Alias of the outer adapter, through which the holder reads columns, spacing, padding,
		 * courses and the image loader.
		 */
		private CourseAdapter2 adapter = CourseAdapter2.this;

		/**
		 * 行视图
		 */
		private View rowView = null;
		/**
		 * 行位置
		 */
		public int position;

		public CourseRowHolder(View rowView) {
			this.rowView = rowView;
			addItemViews(rowView);
		}

		private void addItemViews(View paramView) {
			ViewGroup localLinearLayout = (ViewGroup) paramView;
			// Each cell gets the shared item width and the full row height, and every cell except
			// the last gets a right margin of spacing, so two cells are separated by one gap.
			// Cells start GONE and stay hidden until bindRow shows them.
			for (int i = 0; i < adapter.columns; i++) {
				View conn = LinearLayout.inflate(adapter.context,
						R.layout.home_gridview_item, null);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(getItemWidth(),
						-1);
				if (i < adapter.columns - 1) {
					param.setMargins(0, 0, adapter.spacing, 0);
				}
				conn.setLayoutParams(param);
				conn.setVisibility(View.GONE);
				localLinearLayout.addView(conn);
			}
		}

		/**
		 * 初始化数据
		 */
		public void bindRow() {
			if (adapter.courses != null) {

				List<Course> arrayList = new ArrayList<Course>();

				// Row 2 with 2 columns starts at course index 4. The loop takes at most columns
				// courses and leaves index one past the last course taken.
				int index = position * adapter.columns;
				for (int j = 0; (j < adapter.columns)
						&& (index < adapter.courses.size()); index++) {
					arrayList.add(adapter.courses.get(index));
					j++;
				}
				// 最后一行加底部边距
				if (index > adapter.courses.size() - adapter.columns
						+ (0 == (adapter.courses.size() - adapter.columns)
								% adapter.columns ? 0 : 1)) {

					// The condition above marks the last row. With 5 courses and 2 columns the
					// threshold is 5 - 2 + 1 = 4, so row 2 ends at index 5 and gets bottom
					// padding, while row 1 ends at 4 and does not. With 1 course, -1 % 2 is -1 in
					// Java, so the threshold is 0 and index 1 passes.
					rowView.setPadding(adapter.padding, adapter.padding,
							adapter.padding, adapter.padding);
				} else {
					// Other rows get no bottom padding; the next row's top padding already
					// separates them.
					rowView.setPadding(adapter.padding, adapter.padding,
							adapter.padding, 0);
				}
				int childcount = 0;
				ViewGroup container = (ViewGroup) rowView;
				// childcount is how many cells get filled: every cell for a full row, or only as
				// many as there are courses for a short last row.
				if (arrayList.size() >= container.getChildCount()) {

					childcount = container.getChildCount();
				} else if (arrayList.size() < container.getChildCount()) {
					childcount = arrayList.size();

					// On a short row, every cell is first made INVISIBLE rather than GONE, so
					// empty cells keep their space in the row. The filled cells are shown again in
					// the loop below.
					for (int j = 0; j < container.getChildCount(); j++) {
						container.getChildAt(j).setVisibility(View.INVISIBLE);
					}
				}

				for (int j = 0; j < childcount; j++) {
					View view = container.getChildAt(j);
					view.requestFocus();
					// Setting VISIBLE here also brings back cells that an earlier bind of a
					// shorter row had hidden.
					view.setVisibility(View.VISIBLE);

					ImageView imageview = (ImageView) view
							.findViewById(R.id.item_image);

					// On every bind, the image is resized to the cell width and itemHeight.
					imageview.setLayoutParams(new RelativeLayout.LayoutParams(
							getItemWidth(), adapter.itemHeight));
					TextView localTextView = (TextView) view
							.findViewById(R.id.text_listen_count);
					TextView typeview = (TextView) view
							.findViewById(R.id.text_video_age_type);
					TextView titlename = (TextView) view
							.findViewById(R.id.title);
					TextView Info = (TextView) view.findViewById(R.id.info);
					TextView author = (TextView) view
							.findViewById(R.id.text_author);
					TextView hoursago = (TextView) view
							.findViewById(R.id.text_createhour);
					ImageView textType = (ImageView) view
							.findViewById(R.id.text_type);

					String titleText = arrayList.get(j).getTitle();
					Log.i(tag, "initChildView() -- title:" + titleText);

					// The default picture is set first, so a reused cell does not keep the
					// previous course's image when the new course has none, or while the new image
					// loads.
					imageview
							.setImageResource(R.drawable.news_image_default);

					// A remote image is requested only when loadImages is set and the image string
					// is non-null and non-empty; the string is passed through
					// BitmapUtil.getNetPicUrl300X100 to form the URL.
					if (loadImages) {
						if (arrayList.get(j).getImg() != null
								&& !"".equals(arrayList.get(j).getImg())) {
							String url = BitmapUtil.getNetPicUrl300X100(arrayList
									.get(j).getImg());
							adapter.imageLoader.displayImage(url,
									imageview, adapter.imageOptions);
						}
					}
					localTextView.setText(String.valueOf(arrayList.get(j)
							.getNum()));

					typeview.setText(arrayList.get(j).getAgeTitle());

					// The age title is filled in, but its view is then hidden.
					typeview.setVisibility(View.GONE);

					titlename.setText(titleText);

					String courseInfo = arrayList.get(j).getContent();
					// A null or blank description is replaced by placeholder text, drawn in a
					// second color.
					if (arrayList.get(j).getContent() != null
							&& !"".equals(arrayList.get(j).getContent().trim())) {
						Info.setTextColor(context.getResources().getColor(
								R.color.color_55514c));
					} else {
						courseInfo = "暂无课表介绍";
						Info.setTextColor(context.getResources().getColor(
								R.color.afa89e));
					}
					Info.setText(courseInfo);
					author.setText("创建人:" + arrayList.get(j).getUserName());

					hoursago.setText(Format
							.getCreateByTime(arrayList.get(j).getCreateTime()));

					// The text_type marker is shown only for courses whose type is 3.
					if (arrayList.get(j).getType() == 3) {
						textType.setVisibility(View.VISIBLE);
					} else {
						textType.setVisibility(View.GONE);
					}
					View clickview = view
							.findViewById(R.id.layout_selected);
					// The course id goes into the click area's tag, which CourseClickListener
					// reads back; a new listener is attached on every bind.
					clickview.setTag(arrayList.get(j).getId());
					clickview.setOnClickListener(new CourseClickListener(
							adapter));
				}

			}
		}

	}

	/**
	 * 设置课表数据
	 * 
	 * @param courses
	 *            课表数据
	 */
	public void setCourses(List<Course> courses) {
		// A null list is ignored and the current list kept, but the view is still refreshed. The
		// given list is stored by reference, so later changes to it appear after the next refresh.
		if (courses != null) {

			this.courses = courses;
		}
		notifyDataSetChanged();
	}

	public static void clearCache() {
	}

	/**
	 * 获取item项的宽
	 * 
	 * @return item项宽度
	 */
	private int getItemWidth() {
		// Computed once and cached: half of the screen width that remains after two outer paddings
		// and one gap. For example, (1080 - 2 × 30 - 15) / 2 gives 502 with integer division. It
		// uses the first value from AppInfo.getScreenSize.
		if (itemWidth <= 0) {
			itemWidth = (AppInfo.getScreenSize(context)[0] - (padding << 1) - spacing)
					/ 2;
		}
		return itemWidth;
	}
}
