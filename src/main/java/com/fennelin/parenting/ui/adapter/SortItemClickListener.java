/*
 * Click listener for one resource row. It starts InfoDetailsActivity with the resource's title and
 * id, the fixed value 101, and the context taken from the adapter through the row's holder.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.activity.InfoDetailsActivity;

final class SortItemClickListener implements View.OnClickListener {
	private SortListAdapter.ViewHolder holder;
	private final EcdResource resource;

	SortItemClickListener(SortListAdapter.ViewHolder holder, EcdResource resource) {
		this.holder = holder;
		this.resource = resource;
	}

	@Override
	public final void onClick(View v) {
		InfoDetailsActivity.startWithId(holder.adapter.context, resource.getTitle(), resource.getId(),
				101);
	}
}
