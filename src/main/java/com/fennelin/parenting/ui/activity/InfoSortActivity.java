/*
 * Hosts an ArticleListFragment given the full category list, the selected category and that
 * category's position from the launch extras; the position defaults to 0 when the extra is
 * missing. The transaction is executed immediately, so the fragment is attached by the end of
 * onCreate.
 */
package com.fennelin.parenting.ui.activity;

import android.os.Bundle;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.ArticleCategory;
import com.fennelin.parenting.ui.dismiss.ArticleListFragment;

import java.util.List;

/**
 * 资讯分类容器
 * 
 */
public class InfoSortActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_container);

		// 获取文章类别列表
		List<ArticleCategory> categories = (List<ArticleCategory>) getIntent().getSerializableExtra(
				"articleCategories");

		// 获取当前选中的文章类别
		ArticleCategory currentCategory = (ArticleCategory) getIntent().getSerializableExtra(
				"articleCategory");

		// 获取当前选中类别的位置
		int position = getIntent().getIntExtra("position", 0);

		// The list and the selected category are passed unchecked, so a missing extra reaches the
		// fragment as null.
		ArticleListFragment articlesListFragment = new ArticleListFragment();
		articlesListFragment.setCategories(categories, position, currentCategory);

		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(articlesListFragment);
		ft.commit();

		getSupportFragmentManager().executePendingTransactions();
	}
}
