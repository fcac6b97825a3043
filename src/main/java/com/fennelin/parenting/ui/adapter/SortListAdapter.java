/*
 * Shows a list of resource titles, one row each from adapter_early_photo, and gives each row a
 * click listener that opens that resource's detail screen. setResources keeps the list by
 * reference without calling notifyDataSetChanged, and a null list gives an empty adapter.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源标题列表的Adapter，点击进入详情
 */
public final class SortListAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	private List<EcdResource> resources;

	public final class ViewHolder {
		
		/**
		 * Lets SortItemClickListener reach the adapter's context.
		 */
		final SortListAdapter adapter = SortListAdapter.this;
		
		View view;

		TextView titleView;

		public ViewHolder(View view) {
			this.view = view;
			view.findViewById(R.id.imgInfo);
			titleView = (TextView) view.findViewById(R.id.tvName);
			
			new Handler();
		}
	}

	public SortListAdapter(Context context) {
		new ArrayList<EcdResource>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final void setResources(List<EcdResource> resources) {
		this.resources = resources;
	}

	@Override
	public final int getCount() {
		return resources == null ? 0 : resources.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the resource itself, while getItemId returns only the position.
		return resources == null ? null : resources.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the layout attributes of the row's root view are
			// ignored.
			convertView = inflater.inflate(R.layout.adapter_early_photo, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final EcdResource resource = resources.get(position);
		holder.titleView.setText(resource.getTitle());

		// The listener is replaced on each bind, so a recycled row opens the resource now at its
		// position.
		holder.view
				.setOnClickListener(new SortItemClickListener(holder, resource));
		return convertView;
	}
}
