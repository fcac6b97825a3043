/*
 * Callback base that posts onDataPrepared to a Handler on the context's main looper, so the
 * callback runs later on the main thread.
 */
package com.fennelin.parenting.data.database.bll;

import android.content.Context;
import android.os.Handler;

public abstract class OnDataPreparedListener<T> {
	
	public abstract void onDataPrepared(T data);

	void callback(Context context, final T data) {
		
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onDataPrepared(data);
			}
		});
	}

}
