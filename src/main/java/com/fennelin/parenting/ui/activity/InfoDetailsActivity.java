/*
 * Hosts one detail fragment chosen by the type extra. Type 100, which is also the default when the
 * extra is absent, builds an ArticleDetailFragment from an Article, the title and the favorite
 * flag. Any other value builds an EcdResourceDetailFragment from an EcdResource. The two static
 * starters write the extras that onCreate reads; startWithId sends an object that holds only the
 * id it set.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Article;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.dismiss.ArticleDetailFragment;
import com.fennelin.parenting.ui.dismiss.EcdResourceDetailFragment;

/**
 * 文章的详情界面，该容器中包含一个Fragment来按照不同的类型以不同的方式显示对应的文章
 * 
 */
public class InfoDetailsActivity extends BaseActivity {

	public InfoDetailsActivity() {
		InfoDetailsActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_container);

		String title = getIntent().getStringExtra("title");
		int type = getIntent().getIntExtra("type", 100);

		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		/** 文章类型 */
		if (type == 100) {
			// The article extra must match the type, or this cast fails. Both starters keep the
			// two paired.
			Article article = (Article) getIntent().getSerializableExtra("article");
			boolean isStoreState = getIntent().getBooleanExtra("isStore", false);
			ArticleDetailFragment articleDetailFragment = new ArticleDetailFragment();
			articleDetailFragment.setArticle(article);
			articleDetailFragment.setTitle(title);
			articleDetailFragment.setCollected(isStoreState);
			ft.add(articleDetailFragment);
		} else {
			EcdResource article = (EcdResource) getIntent().getSerializableExtra("article");
			EcdResourceDetailFragment articleDetailFragment = new EcdResourceDetailFragment();
			articleDetailFragment.setResource(article);
			articleDetailFragment.setTitle(title);
			ft.add(articleDetailFragment);
		}
		ft.commit();

		// Runs the commit at once, so the fragment is attached before onCreate returns.
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 开启文章详情界面
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param article
	 *            文章对象
	 * @param isStoreState
	 *            true:收藏,false:未收藏
	 */
	public static void startWithArticle(Context context, String title, Article article, boolean isStoreState) {
		// A null context is ignored and nothing is started.
		if (context != null) {
			Intent intent = new Intent(context, InfoDetailsActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("article", article);
			intent.putExtra("type", 100);
			intent.putExtra("isStore", isStoreState);
			context.startActivity(intent);
		}
	}

	/**
	 * 开启文章详情界面,通过文章的id
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param id
	 *            文章对应的id
	 * @param type
	 *            文章类型
	 */

	public static void startWithId(Context context, String title, String id, int type) {
		if (context != null) {
			Intent intent = new Intent(context, InfoDetailsActivity.class);
			intent.putExtra("title", title);
			// Type 100 wraps the id in an Article and any other value in an EcdResource, matching
			// the cast onCreate makes for the same type.
			if (type == 100) {
				Article article = new Article();
				article.setId(id);
				intent.putExtra("article", article);
			} else {
				EcdResource article = new EcdResource();
				article.setId(id);
				intent.putExtra("article", article);
			}

			intent.putExtra("type", type);
			context.startActivity(intent);
		}
	}
}
