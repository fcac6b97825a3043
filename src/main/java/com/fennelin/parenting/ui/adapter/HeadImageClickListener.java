/*
 * On a click of the head image, calls a_2.a with the shared context and "home_pict", then opens
 * UserInfoActivity with false.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.b.a.a_2;
import com.fennelin.parenting.ui.activity.UserInfoActivity;

/**
 * 头像图片点击
 * 
 */
final class HeadImageClickListener implements View.OnClickListener {
	private HomeAdapter adapter = null;

	HeadImageClickListener(HomeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		a_2.a(HomeAdapter.context, "home_pict");
		UserInfoActivity.start(HomeAdapter.context, false);
	}
}
