/*
 * On any broadcast it reloads the article search from page 1 and keeps the current keyword; the
 * intent's content is not read.
 */
package com.fennelin.parenting.ui.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InfoRefreshReceiver extends BroadcastReceiver
{
    private ArticleSearchFragment owner;

    InfoRefreshReceiver(ArticleSearchFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        owner.page = 1;
        owner.loadData();
    }
}
