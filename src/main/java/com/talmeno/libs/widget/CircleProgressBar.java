package com.talmeno.libs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Shows the indeterminate drawable's bitmap and erases the part not yet reached as a pie wedge, so
 * the image is uncovered clockwise from 12 o'clock as progress grows.
 */
public class CircleProgressBar extends ProgressBar{

	/**
	 * Canvas angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock.
	 */
	private float startAngle = -90;
	private float progressAngle;
	
	private Paint paint;
	
	/**
	 * DST_OUT keeps only the part of the destination that does not intersect with the source(图形相减的作用，去除SRC部分)
	 */
	private PorterDuffXfermode xfermode =new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyle);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Example: progress 25 of max 100 gives 90 degrees uncovered.
		progressAngle = ((float)progress / (float)getMax() ) * 360F;
		invalidate();
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		Drawable d = getIndeterminateDrawable();
		if(d != null){
			Rect rect = new Rect();
			getDrawingRect(rect);
			rect.right -= getPaddingLeft() + getPaddingRight();
			rect.bottom -= getPaddingTop() + getPaddingBottom();
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// Draw into an offscreen layer, so the arc only cuts out of the bitmap
			canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
			// The paint still holds DST_OUT from the previous frame, which would erase the bitmap
			// instead of drawing it.
			paint.setXfermode(null);
			canvas.translate(getPaddingLeft(), getPaddingTop());
			
			// The indeterminate drawable must be a BitmapDrawable, or this cast throws
			// ClassCastException.
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			canvas.drawBitmap(bitmap, null, rect, paint);
			
			paint.setXfermode(xfermode); // Following drawing erases from the bitmap
			
			// Enlarge the rectangle so the arc covers the whole bitmap
			RectF rectF = new RectF(rect);  
			// Example: a 100x100 rect becomes -100,-100 to 200,200, so the wedge's edges reach
			// past every corner.
			rectF.left = rectF.left - rectF.right;
			rectF.top = rectF.top - rectF.bottom;
			rectF.right = rectF.right * 2;  
			rectF.bottom = rectF.bottom * 2;
			// The sweep starts at the progress angle and covers the rest of the circle. At 90
			// degrees it starts at 3 o'clock and erases 270 degrees.
			canvas.drawArc(rectF, startAngle + progressAngle, 360F - progressAngle, true, paint);
			
			canvas.restore(); // Composite the layer back onto the canvas
		}
	}
}
