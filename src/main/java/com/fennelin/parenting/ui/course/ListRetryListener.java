/*
 * Retry action from the encyclopedia's loading panel. With no network, it binds a NetTipsHelper to
 * the fragment and list and passes it to TipsUtil.notNetTips. With a network, it restarts from
 * page 1 through showItems(null), the same path as pull-to-refresh.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.NetTipsDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.TipsUtil;

import java.util.List;

final class ListRetryListener implements LoadingInfo.OnRetryListener
{
    private EncyclopediaFragment owner;

    ListRetryListener(EncyclopediaFragment encyclopediafragment)
    {
        owner = encyclopediafragment;
    }

    @Override
    public final void onRetry()
    {
        if(!CommonUtils.isHasNetwork(owner.c()))
        {
            NetTipsDialog.NetTipsHelper nettipshelper = new NetTipsDialog.NetTipsHelper();
            nettipshelper.bind(owner, owner.listView);
            TipsUtil.getInstance().notNetTips(owner.c(), nettipshelper);
        } else
        {
            // No canLoad check here, but requestData has its own guard, so a request in flight
            // only leads to a cache re-read.
            owner.pageIndex = 1;
            owner.firstLoad = true;
            owner.showItems((List)null);
        }
    }
}
