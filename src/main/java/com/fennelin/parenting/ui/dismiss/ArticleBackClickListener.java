/*
 * Closes the hosting activity when the back button in the article detail header is clicked.
 */
package com.fennelin.parenting.ui.dismiss;

import android.view.View;

final class ArticleBackClickListener implements View.OnClickListener {

    private ArticleDetailFragment fragment;

    ArticleBackClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
