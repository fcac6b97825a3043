/*
 * Shows hints driven by counters kept in UserPrefs, through a lazily created singleton. backTips
 * raises its counter on every call and shows a dialog at one count. playTurnTips shows a popup at
 * one count and raises its counter only then. notNetTips shows a network dialog each time no
 * connection is found.
 */
package com.fennelin.parenting.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.fennelin.parenting.ui.dialog.BackTipsDialog;
import com.fennelin.parenting.ui.dialog.NetTipsDialog;

public class TipsUtil {
	private static TipsUtil mTipsUtil;
	PopupWindow mTopPopupWindow;
	public static TipsUtil getInstance() {
		if(mTipsUtil == null) {
			mTipsUtil = new TipsUtil();
		}
		
		return mTipsUtil;
	}
	
	/**
	 * 退出提醒
	 * @param mContext
	 */
	public void backTips(Context mContext) {
		int tips = UserPrefs.getInstance().getTipsBack();
		// The dialog appears only on the call that reads 2. The count keeps rising afterwards, so
		// the dialog does not come back unless the stored value changes elsewhere.
		if (tips ==2) {
			new BackTipsDialog(mContext).show();
		}
		UserPrefs.getInstance().setTipsBack(tips+1);
	}

	/**
	 * 网络提醒
	 * @param mContext
	 * @param listener
	 * @return false if there is no network
	 */
	public boolean notNetTips(Context mContext, NetTipsDialog.NetTipsHelper listener) {
		// 判断网络
		if (!CommonUtils.isHasNetwork(mContext)) {
			NetTipsDialog tipsDialog = new NetTipsDialog(mContext);
			tipsDialog.setListener(listener);
			tipsDialog.show();
			return false;
		}
		return true;
	}
	
	/**
	 * 切换音频
	 * @param context
	 * @param view 
	 */
	public void playTurnTips(Context context, View view) {
		int tips = UserPrefs.getInstance().getTipsPlayTurn();
		// The count is raised only inside this branch, so after one showing it reads 2 and this
		// method shows nothing more.
		if (tips ==1) {
			if(mTopPopupWindow == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View popView = inflater.inflate(R.layout.dialog_tips_play_turn, null);
				mTopPopupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			}
			
			mTopPopupWindow.setFocusable(true);
			mTopPopupWindow.setOutsideTouchable(true);
			mTopPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mTopPopupWindow.setAnimationStyle(R.style.PopupAnimation2);
			mTopPopupWindow.showAsDropDown(view,0,(int)context.getResources().getDimension(R.dimen.play_tips_position));
			mTopPopupWindow.update();
			mTopPopupWindow.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {
					// Clearing the field on dismiss makes the next showing inflate a fresh view
					// instead of reusing this popup.
					mTopPopupWindow = null;
				}
			});
			UserPrefs.getInstance().setTipsPlayTurn(tips+1);
		}
	}
}
