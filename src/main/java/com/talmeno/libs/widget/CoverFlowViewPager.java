/*
 * A ViewPager that draws each page smaller the farther its center lies from the visible center,
 * shrinking it by up to 30% once the distance reaches a full pager width.
 */
package com.talmeno.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CoverFlowViewPager extends ViewPager{

	public CoverFlowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		canvas.save();
		
		int ws=getScrollX()+getWidth()/2;
		int vs=child.getLeft()+child.getWidth()/2;
		int vcy=child.getTop()+child.getHeight()/2;
		boolean right=(ws-vs)>0?true:false;
		float distance = ws-vs;
		// Shrink children the further they are from the center
		float scaleVal = 1 - 0.3f * Math.min(getWidth(), Math.abs(distance))/getWidth();
		// The pivot is the child's edge that faces the visible center, so a shrunken page leans
		// toward the center. For example, with width 400 and distance 200 the scale is 1 −
		// 0.3·200/400 = 0.85.
		if(right)
			canvas.scale(scaleVal, scaleVal,child.getLeft()+child.getWidth(), vcy);
		else
			canvas.scale(scaleVal, scaleVal,child.getLeft(), vcy);
		super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return true;
	}
}
