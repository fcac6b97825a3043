/*
 * Holds a state code and result from DataResponseHandler and, when run, passes them with the
 * owning AlbumListFragment to onAlbumsResponse.
 */
package com.fennelin.parenting.ui.course;

final class ResponseRunnable
	implements Runnable
{

	private DataResponseHandler parent;
	private final int code;
	private final Object data;

	ResponseRunnable(DataResponseHandler handler, int i, Object obj)
	{
		parent = handler;
		code = i;
		data = obj;
	}

	@Override
	public final void run()
	{
		AlbumListFragment.onAlbumsResponse(parent.fragment, code, data);
	}
}
