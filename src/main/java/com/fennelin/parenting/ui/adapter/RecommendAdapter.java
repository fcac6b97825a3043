/*
 * Shows a list of courses; each row has a title, author, listen count, image, short introduction
 * and formatted creation time. getView inflates new_course_item once for each new view and resets
 * the layout parameters of three inner views. ViewHolder.bind then fills every field from the
 * Course at that position. Images with an http or https address go through the shared ImageLoader.
 * Any other non-empty value is read as a local file path through BitmapUtil.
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
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.utils.BitmapUtil;
import com.fennelin.parenting.utils.Format;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 课程列表Adapter
 *
 */
public final class RecommendAdapter extends BaseAdapter {

	private Context context = null;
	
	/**
	 * Null until setCourses runs, and getCount reports 0 while it is null.
	 */
	private List<Course> courses = null;
	
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built once in the constructor, with memory and disk caching, EXIF orientation applied and
	 * RGB_565 bitmaps at two bytes per pixel.
	 */
	DisplayImageOptions options;
	
	private String tag = getClass().getSimpleName();
	
	public final class ViewHolder {
		
		private View itemView;
		
		/**
		 * Gives bind access to the adapter's context for colour lookups.
		 */
		private RecommendAdapter adapter = RecommendAdapter.this;
		
		
		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		/**
		 * 绑定数据到view
		 * @param course
		 */
		public final void bind(Course course) {
			// A null course leaves the row showing whatever it was last bound to.
			if(course == null) {
				return ;
			}
			if(course != null) {
				TextView titleView = (TextView) itemView.findViewById(R.id.txt_course_title); 
				TextView authorView = (TextView) itemView.findViewById(R.id.text_author);
				TextView listenCountView = (TextView) itemView.findViewById(R.id.txt_course_listen_count);
				titleView.setText(course.getTitle());
				authorView.setText(course.getUserName());
				// getView hides the author line when it creates a row, and each bound course makes
				// it visible again here.
				authorView.setVisibility(View.VISIBLE);
				listenCountView.setText(course.getNum() + "");
				ImageView courseImage_Image_View = (ImageView) itemView.findViewById(R.id.image_course);
				// The default picture is set first, so a recycled row does not keep the previous
				// course's image while the new one loads or when the course has none.
				courseImage_Image_View.setImageResource(R.drawable.icon_find_default);
				if (course.getImg() != null && !"".equals(course.getImg())) {
					if(course.getImg().startsWith("http://") || course.getImg().startsWith("https://")) {
						imageLoader.displayImage(course.getImg(), courseImage_Image_View, options);
					} else {
						// Any other value is treated as a file path and passed with -1 to
						// BitmapUtil. A null result keeps the default picture.
						Bitmap bitmap = BitmapUtil.getBitmapFromPath(course.getImg(), -1);
						if(bitmap != null) {
							courseImage_Image_View.setImageBitmap(bitmap);
						}
					}
				}
				
				
				TextView courseInfo = (TextView) itemView.findViewById(R.id.text_course_info);
				courseInfo.setText(course.getContent());
				// 简介为空时显示默认文字
				if(course.getContent() == null || "".equals(course.getContent().trim())) {
					courseInfo.setText("暂无简介");
					// Both branches set the text colour, so a recycled row does not keep the
					// placeholder colour for a course that has an introduction.
					courseInfo.setTextColor(adapter.context.getResources().getColor(R.color.afa89e));
				} else {
					courseInfo.setTextColor(adapter.context.getResources().getColor(R.color.color_57452b));
				}
				
				// 课程年龄段
				ViewGroup ageGroup = (ViewGroup) itemView.findViewById(R.id.layout_agetype);
				// Forced visible on every bind.
				ageGroup.setVisibility(View.VISIBLE);
				// 时间
					TextView timeView = (TextView) ageGroup.findViewById(R.id.text_createtime);
					timeView.setText(Format.getCreateByTime(course.getCreateTime()));
				
			}
		}
	}
	
	public RecommendAdapter(Context context) {
		this.context = context;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		context.getResources().getDimension(R.dimen.size_2);
		context.getResources().getDimension(R.dimen.size_2);
	}

	@Override
	public final int getCount() {
		return courses != null ? courses.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.new_course_item, null);
			// The author line starts hidden and bind shows it once a course is bound.
			convertView.findViewById(R.id.text_author).setVisibility(View.GONE);
			LinearLayout firstLayout = (LinearLayout) convertView.findViewById(R.id.layout_first);
			// One params object with match-parent width, wrap-content height and zero margins
			// replaces the layout parameters of the three inner views below.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			firstLayout.setLayoutParams(params);
			LinearLayout layout_agetype = (LinearLayout) convertView.findViewById(R.id.layout_agetype);
			layout_agetype.setLayoutParams(params);
			TextView createView = (TextView) convertView.findViewById(R.id.text_createtime);
			createView.setLayoutParams(params);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i(tag, "getView() -- " + "position:" + position + "; extralCount:0" +"; "+" courses.size():"+courses.size());
		// Positions outside the list bind null, which leaves the row unchanged.
		if(position < 0 || position >= courses.size()) {
			holder.bind(null);
		}  else {
			holder.bind(courses.get(position));
		}
		return convertView;
	}
	
	/**
	 * 填充数据，刷新列表
	 * @param courses
	 */
	public final void setCourses(List<Course> courses) {
		this.courses = courses;
		// A null list is stored and the view is refreshed as empty.
		notifyDataSetChanged();
	}

}
