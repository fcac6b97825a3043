/*
 * Share button for the encyclopedia header: each click passes "baby_ency_share" to com.b.a.a_2.a,
 * then opens the header's share dialog with a ShareResultListener.
 */
package com.fennelin.parenting.ui.course;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.fennelin.parenting.ui.widget.Header;

final class ShareClickListener implements View.OnClickListener {
	EncyclopediaFragment owner;
	private final String title;
	ShareClickListener(EncyclopediaFragment fragment, String s) {
		owner = fragment;
		title = s;
	}
	@Override
	public void onClick(View v) {
		com.b.a.a_2.a(owner.c(), "baby_ency_share");
		Header header = owner.header;
        ImageView imageview = owner.shadowView;
        FragmentActivity activity = owner.c();
        View view = owner.headerView;
		// The title is the string built in onCreateView, so the dialog shows the same text as the
		// header.
		header.showDialog(activity, title, new ShareResultListener(this));
	}

}
