/*
 * Response listener that forwards a successful, non-null reply to the fragment's handler25 as
 * message 100, where ListResultHandler swaps it into the adapter; it drops other replies.
 */
package com.fennelin.parenting.ui.early;

import android.os.Message;

import com.talmeno.libs.http.ResponseListener;

class PlayResponseHandler implements ResponseListener {
	private EarlyListFragment fragment;

	public PlayResponseHandler(EarlyListFragment earlyListFragment) {
		this.fragment = earlyListFragment;
	}

	@Override
	public void onResponse(String url, int responseCode, Object response,int source) {
		if (responseCode == 1&&response!=null) {
			 Message msg = fragment.handler25.obtainMessage();
			 msg.what = 100;
			 msg.obj = response;
			 fragment.handler25.sendMessage(msg);
		}
	}
}
