/*
 * On any click, calls finish() on whatever the held ArticleListFragment's c() returns; the clicked
 * view is ignored.
 */
package com.fennelin.parenting.ui.dismiss;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    private ArticleListFragment fragment;

    FinishClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.c().finish();
    }
}
