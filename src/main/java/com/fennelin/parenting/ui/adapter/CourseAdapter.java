/*
 * Lists the resources of one Course, with an edit mode that puts a header row first. In edit mode
 * extraCount is 1, so adapter position p maps to resource p - 1. Position 0 is then a custom row
 * showing the course title, an edit button, and a placeholder when there are no resources.
 * Selection is kept in each resource's isSelected flag: selectAll and toggleItem change it, and
 * getSelectedCourse and removeSelected read it. The header's height is worked out from the
 * ListView passed to setListView.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.EcdResource;

import java.util.ArrayList;

public final class CourseAdapter extends BaseAdapter {

	private Course course;
	
	private Context context = null;
	
	private String tag = getClass().getSimpleName();
	
	/**
	 * Number of rows before the first resource: 0 normally, 1 once enableEditMode has run.
	 */
	private int extraCount = 0;
	
	/**
	 * Only enableEditMode changes this, and only to true.
	 */
	private boolean editMode = false;
	
	private ListView listView;
	
	/**
	 * Header height saved by setFirstViewHeight while the course had no resources and reused once
	 * it has some. 0 means nothing has been saved yet.
	 */
	private int firstViewHeight = 0;
	
	/**
	 * Attached to the header's edit button only when that row is built, so it must be set before
	 * the header is created.
	 */
	private View.OnClickListener editClickListener = null;

	public final class ViewHolder {
		
		private View itemView;
		
		private CourseAdapter adapter = CourseAdapter.this;
		
		/**
		 * Adapter position this holder was last bound to. getView reads it so a header view is
		 * never reused as a resource row, or the reverse.
		 */
		public int position;
		
		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		/**
		 * 绑定数据到view
		 * @param resource
		 */
		public final void bind(EcdResource resource) {
			if(!adapter.editMode) { // 普通模式下的课程列表Item显示
				bindItem(resource);
			} else { // 编辑模式下，第一项特殊处理，后面的课程item显示在没有编辑之前的列表项一样
				// In edit mode position 0 is the header and its resource is null, so only the
				// title and height are set.
				switch (position) {
				case 0:
					TextView courseNameTv = (TextView) itemView.findViewById(R.id.text_coursename);
					if(adapter.course != null && adapter.course.getTitle() != null){
						courseNameTv.setText(adapter.course.getTitle());
					}
					// The header height depends on whether the course has any resources; a course
					// with three resources takes the saved height path.
					if(adapter.course != null && adapter.course.getEcdResources() != null && adapter.course.getEcdResources().size() > 0) {
						adapter.setFirstViewHeight(itemView, true);
					} else {
						adapter.setFirstViewHeight(itemView, false);
					}
					break;
				default:
					bindItem(resource);
					break;
				}
			}
		}
		
		/**
		 * Fills a resource row with its title, count and category id, and shows the selected or
		 * unselected mark. Rows whose layout has no image_left are left untouched.
		 */
		private void bindItem(EcdResource resource) {
			ImageView imageLeft = (ImageView) itemView.findViewById(R.id.image_left);
			if(imageLeft != null) {
				imageLeft.setVisibility(View.VISIBLE);
				if(resource.isSelected) {
					imageLeft.setImageResource(R.drawable.edit_course_selcted);
				} else {
					itemView.setBackgroundColor(adapter.context.getResources().getColor(R.color.color_list_item));
					imageLeft.setImageResource(R.drawable.edit_course_def);
				}
				TextView titleTv = (TextView) itemView.findViewById(R.id.txt_class_title);
				TextView listenTv = (TextView) itemView.findViewById(R.id.text_listen_count);
				TextView categoryTv = (TextView) itemView.findViewById(R.id.text_class_categary);
				ImageView tvVideo = (ImageView) itemView.findViewById(R.id.text_type);

				// Type 3 shows the text_type icon and every other type hides it, so a recycled row
				// does not keep the icon.
				if (resource.getType() == 3) {
					tvVideo.setVisibility(View.VISIBLE);
				} else {
					tvVideo.setVisibility(View.GONE);
				}
				titleTv.setText(resource.getTitle());
				listenTv.setText(String.valueOf(resource.getNum()));
				// The category id is shown in brackets, for example 5 becomes (5).
				categoryTv.setText("(" + resource.getCategoryId() + ")");
			}
		}
	}
	
	public CourseAdapter(Context context) {
		this.context = context;
	}
	
	public final int getExtraCount() {
		return extraCount;
	}
	
	@Override
	public final int getCount() {
		// Resource count plus extraCount. In edit mode, a course with 4 resources gives 5 rows,
		// and a missing course or list still gives the single header row.
		return (course == null|| course.getEcdResources() == null ) ? extraCount : course.getEcdResources().size()  + extraCount;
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
			convertView = this.createItemView(position);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Header and resource rows use different layouts, so a fresh view is built whenever
			// the recycled view was the header or the requested row is.
			if (holder.position == 0 || position == 0) {
				convertView = this.createItemView(position);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
		}
		Log.i(tag, "getView() -- position:"+position);
		holder.position = position;
		// Maps the adapter position to a resource index by subtracting extraCount. In edit mode
		// position 3 reads resource 2 and position 0 gets null; outside edit mode the index equals
		// the position.
		EcdResource resource = ((position - extraCount) >= 0 || !editMode) ? course.getEcdResources().get(position - extraCount) : null;
		holder.bind(resource);
		return convertView;
	}
	
	public final void setCourse(Course course) {
		Log.i(tag, "setAdapterData()");
		// A null course is ignored and the previous one is kept, but the list is still refreshed.
		if (course != null) {
			this.course = course;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 生产Adapter显示的Item View
	 * 如果是编辑模式，则第一项特殊处理
	 * @param position
	 * @return
	 */
	private View createItemView(int position) {
		View view = null;
		if(!editMode) { // 不是编辑状态
			view = LinearLayout.inflate(context, R.layout.class_item, null);
		} else {
			switch (position) {
			case 0:// 第一项特殊处理
				view = LinearLayout.inflate(context, R.layout.edit_course_first_item, null);
				View editButton = view.findViewById(R.id.btn_edit_course_name);//编辑按钮
				if(editClickListener != null) {
					editButton.setOnClickListener(editClickListener);
				}
				// getView rebuilds the header every time row 0 is requested, so this visibility
				// follows the current resource count.
				if(course == null || course.getEcdResources() == null || course.getEcdResources().size() == 0) {
					view.findViewById(R.id.layout_no_date).setVisibility(View.VISIBLE);
				} else {
					view.findViewById(R.id.layout_no_date).setVisibility(View.GONE);
				}
				break;
				
			default:
				view = LinearLayout.inflate(context, R.layout.class_item, null);
				// In edit mode, resource rows hide the right-hand image.
				view.findViewById(R.id.image_right).setVisibility(View.GONE);//右侧图标隐藏
				break;
			}
		}
		
		return view;
	}
	
	/**
	 * 设置编辑模式下第一项的高度：有课程时使用保存的高度，否则记录第一个子View的底部位置
	 * @param view
	 * @param hasResources
	 */
	private void setFirstViewHeight(View view, boolean hasResources) {
		Log.i(tag, "setFirstViewHeight()");
		// Does nothing until a ListView with at least one header view has been set and that list
		// has a first child.
		if (listView != null && listView.getHeaderViewsCount() > 0) {
			View firstChild = listView.getChildAt(0);
			if (firstChild != null) {
				int bottom = firstChild.getBottom();
				// With no resources, a first child ending at 200 in a list ending at 1000 gives a
				// header of 800, and 200 is saved. With resources, the saved value is used
				// instead, and without a saved value the header keeps its inflated height.
				int height = Math.abs(bottom - listView.getBottom());
				if (hasResources) {
					if (firstViewHeight <= 0) {
						return;
					}
					height = firstViewHeight;
				} else {
					firstViewHeight = bottom;
				}
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
			}
		}
	}
	
	/**
	 * 编辑状态下选择和取消选择全部课程
	 * @param selectAll
	 * @return 处理了多少项
	 */
	public final int selectAll(boolean selectAll) {
		Log.i(tag, "selectedAll() -- selectAll:"+selectAll);
		int count = 0;
		if(course != null && course.getEcdResources() != null) {
			for (int i = 0; i < course.getEcdResources().size(); i++) {
				course.getEcdResources().get(i).isSelected = selectAll;
				// Every resource visited is counted whether its flag changed or not, so the result
				// is the list size, or 0 when there is no course or list.
				count++;
			}
			notifyDataSetChanged();
		}
		return count;
	}
	
	/**
	 * 反转某项的选中状态
	 * 
	 * @param positon
	 */
	public final void toggleItem(int positon) {
		// The index refers to the resource list itself, so an edit-mode adapter position must
		// first be reduced by extraCount.
		if(course != null && course.getEcdResources() != null && positon < course.getEcdResources().size()) {
			boolean isChecked = course.getEcdResources().get(positon).isSelected;
			course.getEcdResources().get(positon).isSelected = !isChecked;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置listView
	 * @param listView
	 */
	public final void setListView(ListView listView) {
		this.listView = listView;
	}
	
	/**
	 * 进入编辑模式
	 */
	public final void enableEditMode() {
		// No notifyDataSetChanged is called here, so the header row appears at the next refresh.
		this.editMode = true;
		extraCount = 1;
	}
	
	/**
	 * 将被选中的Item放入一个宿主{@link Course}中并返回
	 * @return
	 */
	public final Course getSelectedCourse() {
		// The result's list is empty when nothing is selected, and the method returns null when
		// there is no course or resource list.
		Course c = new Course();
		c.setEcdResources(new ArrayList<EcdResource>());
		if(course != null && course.getEcdResources() != null) {
			for (int i = 0; i < course.getEcdResources().size(); i++) {
				if(course.getEcdResources().get(i).isSelected) {
					c.getEcdResources().add((course.getEcdResources().get(i)));
				}
			}
			return c;
		}
		return null;
	}
	
	/**
	 * 删除列表中选中的项目
	 */
	public final void removeSelected() {
		// Each selected resource is looked up again in the course list by id, and the first match
		// is removed. The search restarts from index 0 after every removal.
		Course c = this.getSelectedCourse();
		if(c != null && c.getEcdResources() != null) {
			for (int i = 0; i < c.getEcdResources().size(); i++) {
				EcdResource resource = c.getEcdResources().get(i);
				
				int findIndex = -1;
				boolean isFound = false;
				if(this.course != null && this.course.getEcdResources() != null) {
					for (int j = 0; j < this.course.getEcdResources().size(); j++) {
						if(resource.getId().equals(course.getEcdResources().get(j).getId())) {
							isFound = true;
							findIndex = j;
							break;
						}
					}
				}
				
				if(isFound) {
					course.getEcdResources().remove(findIndex);
				}
			}
			this.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 设置编辑按钮的点击监听
	 * @param editClickListener
	 */
	public final void setEditClickListener (View.OnClickListener editClickListener) {
		this.editClickListener = editClickListener;
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public final void setTitle(String title) {
		// A title set before any course exists is dropped.
		if(this.course != null) {
			this.course.setTitle(title);
			notifyDataSetChanged();
		}
	}

}
