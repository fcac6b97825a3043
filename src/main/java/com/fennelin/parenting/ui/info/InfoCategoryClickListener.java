/*
 * On click, restarts the article search at page 1 with the search view's current keyword. page is
 * reset before loadData so that the first page is requested.
 */
package com.fennelin.parenting.ui.info;

import android.view.View;

final class InfoCategoryClickListener implements View.OnClickListener
{
    private ArticleSearchFragment owner;

    InfoCategoryClickListener(ArticleSearchFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        owner.page = 1;
        owner.keyword = owner.searchView.getKeyword();
        owner.loadData();
    }
}
