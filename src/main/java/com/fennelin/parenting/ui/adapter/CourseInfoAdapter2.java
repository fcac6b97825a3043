/*
 * Feeds a list of Course objects to a ListView, optionally preceded by one header row that shows a
 * count of local resource files. The openType given to the constructor fixes the layout: types 1,
 * 2 and 3 show only course rows, any other value reserves position 0 for the header, and type 3
 * also shows each course's age group and creation time. Callers supply data with setCourses and
 * setLocalFileCount, and both refresh the list. getView inflates or reuses a row and hands it to
 * CourseViewHolder, whose bind chooses header or course content from the position stored in the
 * holder.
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

/* 课程 列表适配器*/
public final class CourseInfoAdapter2 extends BaseAdapter{
	
	private Context context 								= null;
	/**
	 * Held by reference and null until setCourses is called; while it is null getCount reports 0,
	 * so the header row does not appear either.
	 */
	private List<Course> courses 							= null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	private String tag = getClass().getSimpleName();
	private int openType;
	private boolean showAge = false;
	/**
	 * 加载localfile数量
	 */
	private int localFileCount = 0;

	
	//此值默认为1，第一项显示本地资源文件数
	private int extraCount= 1;

	public CourseInfoAdapter2(Context context, int openType) {
		super();
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		this.openType = openType;
		Log.i(tag, "CourseInfoAdapter() -- openType:"+this.openType);
		// Only openTypes 1 to 3 drop the header row, so for them list position N maps straight to
		// courses.get(N).
		if(openType == 1 ||
				openType == 2||
				openType == 3){
			extraCount = 0;
		}
		// Type 3 alone turns on the age and creation time block in bindCourse.
		if(openType == 3){
			showAge = true;
		}
	}

	@Override
	public int getCount() {
		// Example: three courses with extraCount 1 give four rows, with the header at 0 and the
		// courses at 1 to 3.
		return  courses != null ? (courses.size()+extraCount) : 0;		//首页第一条是localFile
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null for every row, so a row's course has to be found as
		// getCourses().get(position - getExtraCount()).
		return  null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Offset between list positions and course indexes: 1 when a header row is shown, otherwise 0.
	 */
	public int getExtraCount() {
		return extraCount;
	}
	
	/**
	 * Removes the first course whose id equals courseId from the list passed in, which changes
	 * what this adapter shows only when that list is the one given to setCourses. The list is
	 * refreshed only when a match was found, and every course id scanned must be non-null because
	 * equals is called on it.
	 */
	public void removeCourse(List<Course> courses,String courseId){
		if(courseId == null|| courses == null){
			return;
		}
		int courseIndex = -1;
		for(int i = 0;i < courses.size();i++){
			if(courses.get(i).getId().equals(courseId)){
				courseIndex = i;
				break;
			}
		}
		
		if(courseIndex>=0){
			courses.remove(courseIndex);
			notifyDataSetChanged();
		}
	}
	
	public List<Course> getCourses(){
		return courses;
	}

	/**  Get a View that displays the data at the specified position in the data set */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		CourseViewHolder holder = null;
		if(convertView==null){
			view = createItemView(position);
			holder = new CourseViewHolder(view);
			view.setTag(holder);
			
		}else{
			holder = (CourseViewHolder) convertView.getTag();
			view = convertView;
			
			// Header and course rows can come from different layouts, so a recycled view is kept
			// only when neither its last position nor the new one is 0; otherwise a fresh view is
			// built.
			if(holder.position==0||position==0){
				view = createItemView(position);
				holder = new CourseViewHolder(view);
				view.setTag(holder);
			}
		}
		
		// bind reads this position to choose between header and course content, so it must be set
		// before bind is called.
		holder.position = position;
		
		Log.i(tag, "getView() -- position:"+position+"; extralCount:"+extraCount+";  courses.size():"+courses.size());
		// Example: with extraCount 1, position 3 binds courses.get(2), and position 0 gives index
		// -1, so null is bound and only the header text is filled. courses is non-null here
		// because getCount returns 0 while it is null.
		Course course = (position-extraCount)>=0 && (position-extraCount) < courses.size() ? courses.get(position-extraCount) : null;
		holder.bind(course);
		
		return view;
	}

	/**
	 * For openTypes 1 to 3 every row uses course_info_item; otherwise position 0 gets
	 * course_info_first_item and the other rows hide the author line.
	 */
	private View createItemView(int position) {
		View convertView;
		if(openType == 1 ||
				openType == 2||
				openType == 3){
			convertView = LinearLayout.inflate(context, R.layout.course_info_item, null);
		}else{
			switch (position) {
			case 0:
				convertView = LinearLayout.inflate(context, R.layout.course_info_first_item, null);
				break;
			default:
				convertView = LinearLayout.inflate(context, R.layout.course_info_item, null);
				convertView.findViewById(R.id.text_author).setVisibility(View.GONE);
				break;
			}
		}
		return convertView;
	}
	
	/**
	 * 设置data数据
	 * @param courses
	 */
	public void setCourses(List<Course> courses) {
		this.courses = courses;
		Log.e(tag, "setData() ===========================");
		// Passing null empties the list.
		notifyDataSetChanged();
	}

	/**
	 * 根据Course的ID更新Course对象
	 * @param course
	 */
	public void updateCourse(Course course){
		// Copies only the title, content and image onto the first course with the same id; its
		// other fields stay as they were, and the list is refreshed even when no id matches.
		Log.i(tag, "updateCourseInfo()");
		if (course == null || courses == null) {
			return;
		}

		String courseId = course.getId();
		for (int i = 0; i < courses.size(); i++) {
			if (courses.get(i).getId().equals(courseId)) {
				courses.get(i).setTitle(course.getTitle());
				courses.get(i).setContent(course.getContent());			//这里只更新课程的标题、介绍和图片
				courses.get(i).setImg(course.getImg());
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Only the header row shows this count, so it has a visible effect only when extraCount is 1.
	 */
	public void setLocalFileCount(int localFileCount) {
		this.localFileCount = localFileCount;
		notifyDataSetChanged();
	}
	
	public final class CourseViewHolder {
		private View itemView;
		public int position;
		
		public CourseViewHolder(View itemView) {
			super();
			this.itemView = itemView;
		}
		
		public void bind(Course course) {
			Log.i(tag, "setCourseItemData() -- openType:"+openType);
			// For openTypes 1 to 3 every position is a course; otherwise position 0 is the header,
			// and only its file count text is set.
			if(openType == 1 ||
					openType == 2||
					openType == 3){
				bindCourse(course);
			}else{
				switch (position) {
				case 0:
					TextView txtLocalFileCount = (TextView) itemView.findViewById(R.id.text_localfile_count);
					txtLocalFileCount.setText("(共"+localFileCount+"个资源文件)");
					break;
				default:
					bindCourse(course);
					break;
				}
			}
		}
		
		private void bindCourse(Course course){
			// A null course leaves the row's views untouched.
			if(course!=null){
				TextView txtCoureTitle = (TextView) itemView.findViewById(R.id.txt_course_title);
				TextView txtAuthor = (TextView) itemView.findViewById(R.id.text_author);
				TextView txtCourseListenCount = (TextView) itemView.findViewById(R.id.txt_course_listen_count);
				txtCoureTitle.setText(course.getTitle());
				txtAuthor.setText("创建人:"+course.getUserName());
				txtCourseListenCount.setText(String.valueOf(course.getNum()));
				
				ImageView imgCourse = (ImageView) itemView.findViewById(R.id.image_course);
				
				//图片地址为空时也显示默认图片
				imgCourse.setImageResource(R.drawable.icon_find_default); // 先显示一张默认图
				if(course.getImg()!=null &&!"".equals(course.getImg())){
					if (course.getImg().startsWith("http://") || course.getImg().startsWith("https://")) {
						imageLoader.displayImage(
								course.getImg(),
								imgCourse, displayOptions);
					} else {
						Bitmap bitmap = BitmapUtil.getBitmapFromPath(
								course.getImg(), -1);
						if (bitmap != null) {
							imgCourse.setImageBitmap(bitmap);
						}
					}
				}
				TextView txtCourseInfo = (TextView) itemView.findViewById(R.id.text_course_info);
				txtCourseInfo.setText(course.getContent());
				// Blank or whitespace-only content is replaced by a placeholder in grey. Real
				// content gets the normal text color, which also resets a grey color left behind
				// by a recycled row.
				if(course.getContent()==null || "".equals(course.getContent().trim())){
					txtCourseInfo.setText("暂无简介");
					txtCourseInfo.setTextColor(context.getResources().getColor(R.color.afa89e));
				}else{
					txtCourseInfo.setTextColor(context.getResources().getColor(R.color.color_57452b));
				}
				// Only openType 3 shows the age layout, filling in the age title and the creation
				// time as formatted by Format.getCreateByTime.
				if(showAge&&course!=null){
					ViewGroup convertView = (ViewGroup) itemView.findViewById(R.id.layout_agetype);
					convertView.setVisibility(View.VISIBLE);
					TextView txtCourseAge = (TextView) convertView.findViewById(R.id.txt_course_age);
					TextView txtTime = (TextView) convertView.findViewById(R.id.text_createtime);
					txtCourseAge.setText(course.getAgeTitle());
					txtTime.setText(Format.getCreateByTime(course.getCreateTime()));
				}
			}
		}
		
		
	}

}
