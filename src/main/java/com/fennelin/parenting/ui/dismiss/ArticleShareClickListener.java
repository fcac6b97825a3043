/*
 * Opens the header's share dialog with the loaded article's title and reports the choices through
 * ShareDialogListener. Clicks before an article has loaded are ignored.
 */
package com.fennelin.parenting.ui.dismiss;

import android.view.View;

final class ArticleShareClickListener implements View.OnClickListener {

    ArticleDetailFragment fragment;

    ArticleShareClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loadedArticle == null) {
            return;
        }
        fragment.header.showDialog(fragment.getActivity(), fragment.loadedArticle.getTitle(), new ShareDialogListener(this));
    }

}
