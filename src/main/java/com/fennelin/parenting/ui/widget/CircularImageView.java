/*
 * Draws its bitmap drawable clipped to a circle with a solid ring around it, in place of
 * ImageView's normal drawing. onMeasure sizes the view and stores the area inside the border in
 * contentWidth and contentHeight. onDraw then derives the circle radius from contentWidth alone,
 * so it relies on a measure pass having run first. The border width comes from a dimension only in
 * the one-argument constructor; the XML constructors start at 0 until setBorderWidth is called.
 */
package com.fennelin.parenting.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fennelin.parenting.R;

public class CircularImageView extends ImageView {

    private String tag = getClass().getSimpleName();
    private Bitmap bitmap;

    private Paint imagePaint;
    private Paint borderPaint;
    private int borderWidth = 0;

    private BitmapShader shader;

    private int contentWidth;

    private int contentHeight;

    public CircularImageView(Context context) {
        super(context);
        borderWidth = (int) getContext().getResources().getDimension(R.dimen.size_4);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * The border colour comes from a colour resource; the image paint gets its bitmap shader on
     * each draw in onDraw.
     */
    private void initPaints() {

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        borderPaint = new Paint();
        int color = getContext().getResources().getColor(R.color.circle_image_boder_color);
        if (borderPaint != null)
            borderPaint.setColor(color);
        invalidate();
        borderPaint.setAntiAlias(true);
    }

    public final void setBorderWidth(int i) {
        this.borderWidth = i;
        invalidate();
    }


    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        // The cast requires the drawable to be a BitmapDrawable or null; any other drawable type
        // throws ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();

        if (drawable != null) {
            bitmap = drawable.getBitmap();
        }

        // When the drawable is null, the bitmap kept from an earlier draw is still used.
        if (bitmap != null) {

            // The bitmap is stretched to the whole canvas, ignoring aspect ratio and scaleType,
            // and CLAMP repeats edge pixels beyond it; super.onDraw is never called, so this is
            // the only drawing.
            shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(shader);

            // Example: a 100 px view with a 4 px border gives contentWidth 92 and circleCenter 46.
            // Both circles centre at (50, 50), the border circle has radius 50 and the image
            // circle radius 46, leaving a 4 px ring.
            int circleCenter = contentWidth / 2;

            Log.e(tag, "onDraw() -- borderWidth:" + borderWidth);

            // The border circle is drawn first so the smaller image circle covers all but its
            // outer ring.
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, borderWidth + circleCenter, borderPaint);
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter, imagePaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // When the size is not EXACTLY, the drawable's width plus the border is used, limited
            // by the parent when the mode is AT_MOST.
            width = View.resolveSize(getDrawable() != null ? Math.max(0, getDrawable().getIntrinsicWidth()) + (borderWidth << 1) : 0, widthMeasureSpec);
        }

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Example: a drawable 80 px high with a 4 px border asks for 88 px, and resolveSize
            // caps that at the parent's size under AT_MOST.
            height = View.resolveSize(getDrawable() != null ? Math.max(0, getDrawable().getIntrinsicHeight()) + (borderWidth << 1) : 0, heightMeasureSpec);
        }
        // Doubling the border removes it from both sides, which gives the diameter of the image
        // circle.
        contentWidth = width - (borderWidth << 1);
        contentHeight = height - (borderWidth << 1);
        setMeasuredDimension(width, height);
    }
}
