package com.fennelin.parenting.ui.widget.scaleimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed by pinch and double tap and dragged while zoomed. The work is done
 * by a ScaleImageAttacher, which drives the image matrix.
 */
public class PhotoView extends ImageView {

	private final ScaleImageAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		attacher = new ScaleImageAttacher(this);
	}

	/** Sets the listener told of a single tap on the image. */
	public final void setScaleImageListener(ScaleImageAttacher.ScaleImageListener listener) {
		attacher.setScaleImageListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Called from the ImageView constructor too, before the attacher exists.
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed && attacher != null) {
			attacher.update();
		}
		return changed;
	}
}
