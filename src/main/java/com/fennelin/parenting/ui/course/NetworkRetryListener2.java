/*
 * Retry action for AlbumListFragment. With no network, it binds a tips helper to the fragment and
 * its list and shows the no-network tips. Otherwise it sets autoLoad, resets page to 1 and calls
 * reloadAlbums.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.TipsUtil;

final class NetworkRetryListener2 implements LoadingInfo.OnRetryListener {
	private AlbumListFragment fragment;
	NetworkRetryListener2(AlbumListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRetry() {
		if(!CommonUtils.isHasNetwork(fragment.c())){
			NetTipsDialog.NetTipsHelper mhelper = new NetTipsDialog.NetTipsHelper();
			mhelper.bind(fragment, fragment.listView);
			TipsUtil.getInstance().notNetTips(fragment.c(), mhelper);
		}else{
			fragment.autoLoad = true;
			fragment.page = 1;
			AlbumListFragment.reloadAlbums(fragment);
		}
	}

}
