/*
 * A RelativeLayout that keeps keyed tags in its own lazily created HashMap. Because setTag and
 * getTag with an int key use that map instead of View's storage, any integer works as a key.
 * inflateDownloadItem inflates the download row layout into this view and returns the view.
 */
package com.fennelin.parenting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fennelin.parenting.R;

import java.util.HashMap;
import java.util.Map;

public class ViewFixedTags extends RelativeLayout {
	
	private Map<Integer, Object> tagMap;
	
    public ViewFixedTags(Context context) {
		super(context);
	}

	public ViewFixedTags(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFixedTags(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
	@Override
	public void setTag(int key, Object tag) {
		if (tagMap == null)
			tagMap = new HashMap<Integer, Object>();
		// A repeated key replaces the earlier tag, and null values are stored as given.
		tagMap.put(key, tag);
	}
	
	@Override
	public Object getTag(int key) {
		// Before any setTag call, every key reads as null.
		return tagMap == null ? null : tagMap.get(key);
	}

	public final ViewFixedTags inflateDownloadItem() {
		// Passing this as the root attaches the inflated children directly to this layout.
		inflate(this.getContext(), R.layout.adapter_download, this);
		return this;
	}
}
