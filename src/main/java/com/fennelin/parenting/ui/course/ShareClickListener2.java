/*
 * Click handler for a share button. It calls com.b.a.a_2.a with the activity and the key
 * baby_ency_share, then asks the fragment's header to open a share dialog with the stored title,
 * passing a ShareResultListener2 for the outcome.
 */
package com.fennelin.parenting.ui.course;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.fennelin.parenting.ui.widget.Header;

final class ShareClickListener2 implements View.OnClickListener
{
	ClassInfoFragment fragment;
	private final String title;

	ShareClickListener2(ClassInfoFragment fragment, String title)
	{
		this.fragment = fragment;
		this.title = title;
	}

	@Override
	public final void onClick(View v)
	{
		com.b.a.a_2.a(fragment.getActivity(), "baby_ency_share");
		Header header = this.fragment.header;
		ImageView imageView = this.fragment.shadowImage;
		FragmentActivity activity = this.fragment.c();
		View rootView = this.fragment.rootView;
		header.showDialog(activity, title, new ShareResultListener2(this));
	}
}
