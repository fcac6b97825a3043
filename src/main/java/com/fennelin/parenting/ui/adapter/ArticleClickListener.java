/*
 * Opens the article detail screen for a tapped row, reaching the context and showFlag through the
 * holder's adapter and passing the article's title with the article.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.Article;
import com.fennelin.parenting.ui.activity.InfoDetailsActivity;

final class ArticleClickListener implements View.OnClickListener {

	ArticleClickListener(ArticleAdapter.ArticleViewHolder articleViewHolder, Article article) {
    	
        this.holder = articleViewHolder;
        this.article = article;
    }

    @Override
    public final void onClick(View v) {
    	// showFlag is read at click time, so a later setArticles call changes what this click
    	// passes.
    	InfoDetailsActivity.startWithArticle(this.holder.adapter.context, article.getTitle(), article,this.holder.adapter.showFlag);
    }

    private final Article article;
    private ArticleAdapter.ArticleViewHolder holder;
}
