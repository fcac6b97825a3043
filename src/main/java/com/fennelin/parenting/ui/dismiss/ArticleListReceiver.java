/*
 * A broadcast receiver that, on any intent, resets the article list to page one and reloads it,
 * subject to the fragment's canLoad guard.
 */
package com.fennelin.parenting.ui.dismiss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ArticleListReceiver extends BroadcastReceiver {

    private ArticleListFragment fragment;

    ArticleListReceiver(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.page = 1;
        fragment.loadArticles();
    }
}
