/*
 * Handler for EarlyListFragment that, for message code 100, replaces the adapter's resources with
 * the list inside a MyApiResult and redraws; it ignores other codes. PlayResponseHandler sends the
 * code-100 messages, and the fragment also posts its adapter runnables here.
 */
package com.fennelin.parenting.ui.early;

import android.os.Handler;
import android.os.Message;

import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

public class ListResultHandler extends Handler {
	private EarlyListFragment fragment;

	public ListResultHandler(EarlyListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			MyApiResult response = (MyApiResult)msg.obj;
			List resultList = (List) response.getResult();
			fragment.adapter.setResources(resultList);
			fragment.adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}
}
