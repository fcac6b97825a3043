/*
 * Receives the outcome of the share dialog opened by ShareClickListener2. Each of its five
 * callbacks (four share targets and cancel) calls com.b.a.a_2.a with the fragment's activity and a
 * distinct key.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.ShareDialog;

final class ShareResultListener2 implements ShareDialog.ShareListener
{
	ShareResultListener2(ShareClickListener2 clickListener)
	{
		this.listener = clickListener;
	}

	/**
	 * Reaches the fragment through the click listener, so the activity is looked up when the
	 * callback fires, not when the dialog opened.
	 */
	private ShareClickListener2 listener;

	@Override
	public final void onWeiboShare()
	{
		com.b.a.a_2.a(this.listener.fragment.getActivity(), "baby_ency_share_weibo");
	}

	@Override
	public final void onWeixinTimelineShare()
	{
		com.b.a.a_2.a(this.listener.fragment.getActivity(), "baby_ency_share_circle");
	}

	@Override
	public final void onQzoneShare()
	{
		com.b.a.a_2.a(this.listener.fragment.getActivity(), "baby_ency_share_Qzone");
	}

	@Override
	public final void onWeixinShare()
	{
		com.b.a.a_2.a(this.listener.fragment.getActivity(), "baby_ency_share_WeChat");
	}

	@Override
	public final void onShareCancel()
	{
		com.b.a.a_2.a(this.listener.fragment.getActivity(), "baby_ency_share_cancle");
	}
}
