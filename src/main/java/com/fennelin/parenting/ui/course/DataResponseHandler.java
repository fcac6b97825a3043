/*
 * Handles album-list responses. When f() is true it clears autoLoad, calls enableLoading and posts
 * a ResponseRunnable to handler22, so onAlbumsResponse handles the state and result there; when
 * f() is false the response is dropped.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class DataResponseHandler implements ResponseListener
{
    final AlbumListFragment fragment;

    DataResponseHandler(AlbumListFragment fragment)
    {
    	this.fragment = fragment;
    }

	@Override
	public void onResponse(String requestUrl, final int state, Object result,
			int flag) {
		if (!fragment.f())
            return;

        fragment.autoLoad = false;
        AlbumListFragment.enableLoading(fragment);

        String tag = AlbumListFragment.TAG;
        ResponseRunnable task = new ResponseRunnable(this, state, result);
        fragment.handler22.post(task);
    }

}
