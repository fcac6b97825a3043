/*
 * Supplies rows for an article list: each row shows title, summary and, when the article has an
 * image URL, a picture loaded through the shared Universal Image Loader instance. Rows are
 * recycled with a holder kept in the view's tag, and each bind attaches an ArticleClickListener
 * that reaches back through the holder's adapter reference for the context and showFlag.
 * setArticles only swaps the list and flag and does not call notifyDataSetChanged.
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

import java.util.List;

/**
 * 文摘列表适配器
 */
public final class ArticleAdapter extends BaseAdapter {
	
    /**
     * Package-private because ArticleClickListener reads it through the holder to start the detail
     * screen.
     */
    Context context;
    private List<Article> articles;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared by all rows: memory and disk caching, EXIF-aware orientation, and RGB_565 at 2 bytes
     * per pixel instead of 4.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Read only when a row is clicked, then passed on unchanged.
     */
    boolean showFlag = false;

    public ArticleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * 设置数据
     */
    public final void setArticles(List<Article> articleList,boolean showFlag) {
        this.articles = articleList;
        this.showFlag = showFlag;
    }

    @Override
    public final int getCount() {
        return this.articles == null ? 0 : this.articles.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.articles == null ? null : this.articles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder = null;
        View view = convertView;

        if (view == null) {
            view = this.inflater.inflate(R.layout.adapter_info_sort, null);
            holder = new ArticleViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (ArticleViewHolder) view.getTag();
        }

        // Only row 0 gets top padding while every row keeps bottom padding, so with a padding of 8
        // each gap between rows is 8, not 16; all four sides are set because a recycled view may
        // come from another position.
        int padding = (int) this.context.getResources().getDimension(R.dimen.apater_info_sort_padding);
        if (position == 0) {
            view.setPadding(padding, padding, padding, padding);
        }
        else {
            view.setPadding(padding, 0, padding, padding);
        }
        Article article = articles.get(position);
        if (article != null) {
        	holder.titleView.setText(article.getTitle());
        	holder.contentView.setText(article.getSummary());
        	
        	String imgUrl = article.getImageUrl();
        	// A null or empty URL hides the image with GONE so it takes no space; both branches
        	// set visibility to clear what a recycled row left behind.
        	if(imgUrl!= null && imgUrl.length() != 0){
        		imageLoader.displayImage(article.getImageUrl(), holder.imageView, imageOptions);
        		holder.imageView.setVisibility(View.VISIBLE);
        	}else{
        		holder.imageView.setVisibility(View.GONE);
        	}

        	// A fresh listener per bind ties the click to this row's article rather than to what
        	// the recycled view showed before.
        	holder.itemView.setOnClickListener(new ArticleClickListener(holder, article));
        }
        return view;
    }

    public final class ArticleViewHolder {
        View itemView;
        ImageView imageView;
        TextView titleView;
        TextView contentView;
        ArticleAdapter adapter = ArticleAdapter.this;

        public ArticleViewHolder(View itemView) {
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.imgInfo);
            titleView = (TextView) itemView.findViewById(R.id.tvName);
            contentView = (TextView) itemView.findViewById(R.id.tvContent);
            handler = new Handler();
        }
    }

	private Handler handler;
}
