/*
 * Supplies cells for a list of course categories; each cell shows a remotely loaded image, a name
 * and an extra icon that is visible only for type 3. setCategories stores the list and type
 * without calling notifyDataSetChanged. Each bound cell gets a CategoryTouchListener that darkens
 * the image while it is pressed and starts FindSortActivity on release. The listener reads context
 * and categoryType from this adapter through the cell's ViewHolder.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.CourseCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends BaseAdapter {

	private List<CourseCategory> categories = new ArrayList<CourseCategory>();

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;

	/**
	 * Keeps the looked-up child views and a reference to the enclosing adapter, which
	 * CategoryTouchListener uses to reach context and categoryType.
	 */
	public final class ViewHolder {
		final CategoryAdapter adapter = CategoryAdapter.this;

		public ImageView imageView;

		public TextView titleView;
		
		public ImageView videoView;

		public ViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.imgTitle);
			titleView = (TextView) view.findViewById(R.id.tvName);
			videoView = (ImageView) view.findViewById(R.id.imgVideo);
		}
	}

	Context context;

	/**
	 * Handed to FindSortActivity as a string when a cell is released.
	 */
	int categoryType;

	public CategoryAdapter(Context context) {
		new Handler();
		this.context = context;

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	

	/**
	 * The list is kept by reference, and a null list makes getCount return 0.
	 */
	public final void setCategories(List<CourseCategory> categories,
			int categoryType) {
		this.categories = categories;
		this.categoryType = categoryType;

	}

	@Override
	public final int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public final Object getItem(int position) {

		// Returns the boxed position rather than the category at that position.
		return (Integer) position;
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_find, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CourseCategory category = (CourseCategory) categories.get(position);
		imageLoader.displayImage(category.getImageUrl(), holder.imageView, options);

		holder.titleView.setText(category.getName());
		
		if(category.getType() == 3){
		
			holder.videoView.setVisibility(View.VISIBLE);
			
		}else{
		
			holder.videoView.setVisibility(View.GONE);
		}
		
		
		// A new listener is set on every bind, so a recycled view always acts on the category now
		// at its position.
		holder.imageView
				.setOnTouchListener(new CategoryTouchListener(holder, category));
		return convertView;
	}

	/**
	 * 按给定偏移调整图片亮度
	 * @param imageView
	 * @param brightness
	 */
	static void setImageBrightness(ImageView imageView, int brightness) {
		// Identity colour matrix with brightness added to the offset column of red, green and
		// blue, leaving alpha unchanged. For example, -50 turns a red value of 200 into 150, and
		// results are clamped to the 0 to 255 range.
		ColorMatrix matrix = new ColorMatrix();
		matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0,
				0, 0, 1, 0 });
		imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
	}
}
