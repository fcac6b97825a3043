/*
 * Receives the encyclopedia request's result and posts it as a ListResponseRunnable to handler39,
 * so the list is updated on the looper that handler was built on.
 */
package com.fennelin.parenting.ui.course;

import com.talmeno.libs.http.ResponseListener;

final class ListResponseCallback implements ResponseListener
{
	final EncyclopediaFragment owner;

	ListResponseCallback(EncyclopediaFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void onResponse(String requestUrl,final int state, Object result, int flag)
	{
		String tag = EncyclopediaFragment.TAG;
		// Cleared before the f() check, so even a dropped response stops showItems(null) from
		// requesting again.
		owner.firstLoad = false;
		if (!owner.f())
            return;
        owner.canLoad = true;
        ListResponseRunnable task = new ListResponseRunnable(this, state, result);
        owner.handler39.post(task);
	}
}
