/*
 * Shows a list of Article objects as rows with an icon and a title, reusing the adapter_search row
 * layout. Each bind attaches an ArticleClickListener2, which reads the context through the
 * holder's adapter field to open the article. setArticles only replaces the reference, so the
 * caller triggers the redraw.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Article;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: ArticleAdapter2
 * </p>
 * <p>
 * Description: 育儿知识列表
 * </p>
 */
public final class ArticleAdapter2 extends BaseAdapter {
	/**
	 * Package-private so ArticleClickListener2 can start an activity with it through the holder.
	 */
	Context context;// activity
	private List<Article> articles;// 文章列表
	private LayoutInflater inflater; // 布局转换器

	// 资源类型对应的icon资源
	private int[] iconResIds = { R.drawable.icon_search_question,
			R.drawable.icon_search_info, R.drawable.icon_search_music,
			R.drawable.icon_search_video };

	/**
	 * <p>
	 * Title: 构造，传入 Activity
	 * </p>
	 */
	public ArticleAdapter2(Context context) {
		ImageLoader.getInstance();
		new ArrayList<Article>();
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * <p>
	 * Title: 设置文章列表
	 * </p>
	 * 
	 * @param articles
	 */
	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return articles == null ? 0 : articles.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Only a null list is guarded; a bad position still throws from List.get.
		return articles == null ? null : articles.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder viewHolder;
		// Recycled rows reuse the holder saved in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_search, null);
			viewHolder = new ArticleViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ArticleViewHolder) convertView.getTag();
		}

		// Needs a non-null list, which holds whenever getCount is above zero.
		Article article = articles.get(position);
		// Every article row uses entry 1, icon_search_info; no other entry of the array is read
		// here.
		viewHolder.iconView.setBackgroundResource(iconResIds[1]);
		viewHolder.titleView.setText(article.getTitle());
		// A new listener on each bind keeps a reused row pointing at the article it now shows.
		viewHolder.rootView.setOnClickListener(new ArticleClickListener2(
				viewHolder, article));

		return convertView;
	}

	/**
	 * Holds one row's icon and title views and gives the listener access to the adapter.
	 */
	public final class ArticleViewHolder {

		// 所属适配器，供监听器使用
		final ArticleAdapter2 adapter = ArticleAdapter2.this;
		private View rootView;
		private ImageView iconView;
		private TextView titleView;

		/**
		 *<p>Title: 构造</p>
		 * @param rootView
		 */
		public ArticleViewHolder(View rootView) {
			new Handler();
			this.rootView = rootView;
			iconView = (ImageView) rootView.findViewById(R.id.imgInfo);
			titleView = (TextView) rootView.findViewById(R.id.tvName);
		}

	}
}
