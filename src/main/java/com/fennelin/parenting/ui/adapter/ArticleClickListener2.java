package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.Article;
import com.fennelin.parenting.ui.activity.InfoDetailsActivity;

/**
 * <p>
 * Title: ArticleClickListener2
 * </p>
 * <p>
 * Description: 文章监听器 2
 * </p>
 */
final class ArticleClickListener2 implements View.OnClickListener {
	/**
	 * Opens the article detail screen with the title and id captured at bind time. The value 100
	 * is passed to startWithId unchanged.
	 */
	private ArticleAdapter2.ArticleViewHolder holder;
	private final Article article;

	/**
	 * <p>
	 * Title: 构造，传入需要的信息
	 * </p>
	 * 
	 * @param holder
	 * @param article
	 */
	ArticleClickListener2(ArticleAdapter2.ArticleViewHolder holder,
			Article article) {
		this.holder = holder;
		this.article = article;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// 跳转文章详情
		InfoDetailsActivity.startWithId(holder.adapter.context,
				article.getTitle(), article.getId(), 100);
	}
}
