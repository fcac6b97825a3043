/*
 * Receives a collect or uncollect response for an article and, when the fragment's f() check
 * passes, re-enables loading and posts CollectResultTask on its handler.
 */
package com.fennelin.parenting.ui.dismiss;

import com.talmeno.libs.http.ResponseListener;

final class CollectCallback implements ResponseListener {

	CollectCallback(ArticleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String url, int status, Object data, int asyncCode) {
		if (fragment.f()) {
			fragment.canLoad = true;
				fragment.handler.post(new CollectResultTask(this, status, data));
		}
	}

	final ArticleDetailFragment fragment;
}
