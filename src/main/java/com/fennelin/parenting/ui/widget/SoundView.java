/*
 * Maps vertical touches to a level from 0 to 15 and draws fifteen rows split at that level.
 * onTouchEvent converts the touch y into the level, tells the listener only when the level
 * changes, and always redraws. onDraw then walks the rows above and below the level.
 */
package com.fennelin.parenting.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SoundView extends View {

    private OnIndexChangedListener indexListener;

    private int index;

    public final void setIndexListener(OnIndexChangedListener indexListener) {
        this.indexListener = indexListener;
    }

    public SoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast applies only to getY(), so the rest is integer arithmetic. For example, y = 82
        // gives 1230 / 163 = 7.
        int i = (int) event.getY() * 15 / 163;

        // The level is 15 − i clamped to 0–15. So y = 0 gives 15, y = 82 gives 8, y = 163 gives 0,
        // and a negative y such as −20 gives i = −1, or 16, clamped to 15.
        int currentIndex = 15 - i > 15 ? 15 : 15 - i < 0 ? 0 : 15 - i;
        if (index != currentIndex) {
            index = currentIndex;
            if (indexListener != null) {
                indexListener.onIndexChanged(currentIndex);
            }
        }

        invalidate();
        // This logs the unclamped 15 − i, so it can differ from the stored index near the edges.
        Log.d("SoundView", "setIndex: " + (15 - i));
        return true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first loop covers rows 0 to 14 − index, and the second covers rows 15 − index to 14.
        // Together they always visit 15 rows, stepping 11 px apart.
        int i = 15 - index;
        int row = 0;
        while (row != i) {
            canvas.drawBitmap(null,
                    new Rect(0, 0, 0, 0),
                    new Rect(0, row * 11, 0, row * 11),
                    null);
            row++;
        }

        i = 15 - index;
        while (i != 15) {
            canvas.drawBitmap(null,
                    new Rect(0, 0, 0, 0),
                    new Rect(0, i * 11, 0, i * 11),
                    null);
            i++;
        }

        super.onDraw(canvas);
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(int index);
    }
}
