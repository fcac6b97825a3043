/*
 * Shows a list of courses as rows with an image loaded through Universal Image Loader, title,
 * creator, age range, formatted creation time, introduction and listen count. setCourses and
 * removeCourse replace or trim the shared list and trigger a refresh. getView inflates a row only
 * when no recycled view is passed in, and CourseViewHolder fills every field on each bind so that
 * no stale value survives recycling.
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
import com.fennelin.parenting.utils.Format;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class CourseInfoAdapter extends BaseAdapter {

	private Context context = null;
	private String TAG = getClass().getSimpleName();

	private List<Course> courses;

	private DisplayImageOptions displayOptions;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public CourseInfoAdapter(Context context) {
		this.context = context;
		// Every course image uses memory and disk caching, honours EXIF orientation and decodes to
		// RGB_565 bitmaps.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		if (courses != null && courses.size() > 0) {
			return courses.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		CourseViewHolder holder = null;
		if (convertView == null) {
			view = LinearLayout.inflate(context,
					R.layout.course_info_item, null);
			holder = new CourseViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CourseViewHolder) convertView.getTag();
		}

		// setCourses has to run first; getCount stays 0 while the list is null, so no row is
		// requested before then.
		holder.bind(courses.get(position));

		return view;
	}

	public final class CourseViewHolder {
		private CourseInfoAdapter adapter = CourseInfoAdapter.this;

		private View itemView;

		public CourseViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public void bind(Course course) {
			ImageView imgCourse = (ImageView) itemView
					.findViewById(R.id.image_course);
			TextView textTitle = (TextView) itemView
					.findViewById(R.id.txt_course_title);
			TextView textCreateBy = (TextView) itemView
					.findViewById(R.id.text_author);
			TextView textAge = (TextView) itemView
					.findViewById(R.id.txt_course_age);
			TextView textCreateTime = (TextView) itemView
					.findViewById(R.id.text_createtime);
			TextView textCourseInfo = (TextView) itemView
					.findViewById(R.id.text_course_info);

			TextView textCourseListenCount = (TextView) itemView
					.findViewById(R.id.txt_course_listen_count);
			// A null or empty img shows the default picture instead.
			if (course.getImg() != null && !"".equals(course.getImg())) {
				imageLoader.displayImage(course.getImg(), imgCourse,
						displayOptions);
			} else {
				imgCourse.setImageResource(R.drawable.icon_find_default);
			}
			textTitle.setText(course.getTitle());
			textCreateBy.setText("创建人:" + course.getUserName());
			textAge.setText(course.getAgeTitle());
			textCreateTime.setText(Format.getCreateByTime(course.getCreateTime()));
			 
			String courseInfoText = course.getContent();
			// Blank or whitespace-only content shows a placeholder in a lighter colour. The colour
			// is set in both branches because rows are recycled.
			if ((course.getContent() == null)
					|| "".equals(course.getContent().trim())) {
				courseInfoText = "暂时课程介绍";
				textCourseInfo.setTextColor(adapter.context.getResources().getColor(
						R.color.afa89e));
			} else {
				textCourseInfo.setTextColor(adapter.context.getResources().getColor(
						R.color.color_55514c));
			}

			textCourseInfo.setText(courseInfoText);
			textCourseListenCount.setText(String.valueOf(course.getNum()));
		}
	}

	/**
	 * A null list is ignored and the previous one is kept. The list is stored by reference, so
	 * removeCourse edits the caller's list in place.
	 */
	public void setCourses(List<Course> courses) {
		Log.i(TAG, "setAdapterData()");
		if (courses != null) {
			this.courses = courses;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Removes only the first course with the given id and refreshes only if one was removed; null
	 * or empty ids are ignored.
	 */
	public void removeCourse(String courseID) {
		if (courseID != null && !"".equals(courseID) && courses != null) {
			int position = -1;
			for (int i = 0; i < courses.size(); i++) {
				if (courses.get(i).getId().equals(courseID)) {
					position = i;
					break;
				}
			} 

			if (position >= 0) {
				courses.remove(position);
				notifyDataSetChanged();
			}
		}
	}
}
