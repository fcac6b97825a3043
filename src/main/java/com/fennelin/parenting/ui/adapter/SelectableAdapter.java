package com.fennelin.parenting.ui.adapter;

import android.widget.BaseAdapter;

/**
 * A list whose rows can be selected in delete mode; the rows' click listeners report each change
 * through selectChangedListener, which tells the SelectionCallback.
 */
public abstract class SelectableAdapter extends BaseAdapter {

	public interface SelectionCallback {
		void onSelectionChanged();
	}

	interface SelectChangedListener {
		void onSelectChanged();
	}

	SelectChangedListener selectChangedListener;

	public void setSelectionCallback(final SelectionCallback callback) {
		selectChangedListener = new SelectChangedListener() {
			@Override
			public void onSelectChanged() {
				callback.onSelectionChanged();
			}
		};
	}
}
