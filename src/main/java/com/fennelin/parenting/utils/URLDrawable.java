package com.fennelin.parenting.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Placeholder that URLImageParser hands to the text at once; it draws the downloaded image once
 * drawable is set.
 */
public class URLDrawable extends BitmapDrawable {
	public Drawable drawable;

	public URLDrawable(Context context) {
		super(context.getResources(), (android.graphics.Bitmap) null);
		setBounds(URLImageParser.getDefaultImageBounds(context));
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
