/*
 * Handles each share-target callback from the encyclopedia share dialog, plus cancel. Each one
 * passes its own key to com.b.a.a_2.a, using c() of the fragment reached through the owning
 * ShareClickListener.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.ShareDialog;

final class ShareResultListener implements ShareDialog.ShareListener {
	private ShareClickListener owner;
	ShareResultListener(ShareClickListener shareclicklistener) {
		owner = shareclicklistener;
	}

	@Override
	public void onWeiboShare() {
		com.b.a.a_2.a(owner.owner.c(), "baby_ency_share_weibo");
		
	}

	@Override
	public void onWeixinTimelineShare() {
		com.b.a.a_2.a(owner.owner.c(), "baby_ency_share_circle");
		
	}

	@Override
	public void onQzoneShare() {
		com.b.a.a_2.a(owner.owner.c(), "baby_ency_share_Qzone");
		
	}

	@Override
	public void onWeixinShare() {
		com.b.a.a_2.a(owner.owner.c(), "baby_ency_share_WeChat");
		
	}

	@Override
	public void onShareCancel() {
		com.b.a.a_2.a(owner.owner.c(), "baby_ency_share_cancle");
		
	}

}
