/*
 * Inflates layouts and shows a menu popup that is built on the first showMenuPopupWindow call and
 * then reused by this instance. Dismissing that popup also dismisses a second popup handed in by
 * the caller.
 */
package com.fennelin.parenting.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

public class PopWindowUtil {

	public View initView(Context mContext, int id) {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mLayoutInflater.inflate(id,  null);
		return mView;
	}

	private PopupWindow mMenuPopupWindow;
	
	public PopupWindow showMenuPopupWindow(View mView, final PopupWindow mCacheMenuPopupWindow, View view, int value, int dpy) {
		if(view == null) return null;
		
		// The popup is built only once, so the mView passed on later calls is ignored.
		if(mMenuPopupWindow == null) {
			mMenuPopupWindow = new PopupWindow(mView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		}
		
		mMenuPopupWindow.setFocusable(false);
		mMenuPopupWindow.setOutsideTouchable(true);
		mMenuPopupWindow.setAnimationStyle(value);
		mMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// getHeight returns the height given at construction, WRAP_CONTENT (-2). With NO_GRAVITY,
		// a dpy of 300 places the popup at y 302 from the top.
		int offset = dpy - mMenuPopupWindow.getHeight();
		
		if(view != null && mMenuPopupWindow != null) {
			mMenuPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, offset);
			
			mMenuPopupWindow.update();
			
			// Each show sets a new listener, and that listener dismisses the cache popup passed on
			// this call.
			mMenuPopupWindow.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					if(mCacheMenuPopupWindow != null) {
						mCacheMenuPopupWindow.dismiss();
					}
				}
				
			});
		}
		
		return mMenuPopupWindow;
	}
}
