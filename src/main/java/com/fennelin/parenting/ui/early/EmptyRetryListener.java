/*
 * Retry listener for the empty-page view that ignores retries; SortListFragment uses it.
 */
package com.fennelin.parenting.ui.early;

import com.fennelin.parenting.ui.widget.LoadingInfo;

public class EmptyRetryListener implements LoadingInfo.OnRetryListener {
	
	@Override
	public void onRetry() {
		// 重试时不做处理
	}

}
