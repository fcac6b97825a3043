/*
 * Resets EarlyStoreFragment to an empty first page when its broadcast arrives. It sets page to 1
 * and items to null, and writes that null list under the page-1 cache key that showResult reads.
 * It then calls loadData to fetch again.
 */
package com.fennelin.parenting.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;

import java.io.IOException;

final class EarlyStoreReceiver extends BroadcastReceiver {

    private EarlyStoreFragment fragment;

    EarlyStoreReceiver(EarlyStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.page = 1;
        fragment.items = null;
        try {
            DiskCache.writeCache(fragment.items, ApiConstants.getCollectUrl(fragment.page, fragment.pageSize));
        } catch (IOException e) {
            e.printStackTrace();
        }
        fragment.loadData();
    }
}
