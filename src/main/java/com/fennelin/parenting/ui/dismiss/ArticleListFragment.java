/*
 * Shows a paged list of articles for one category in an XListView. The first call is
 * showArticles(null), which reads page one from DiskCache, keyed by the page-one URL, and starts
 * loadArticles while hasMore is true. loadArticles clears canLoad and requests the current page,
 * pageSize and URL-encoded category id. ArticleListResponseCallback resets canLoad and posts
 * ArticleListResponseTask, which passes each non-empty page to showArticles. Page one replaces the
 * list and rewrites the cache, and later pages are appended. Load-more from
 * ArticleListRefreshListener advances page before loading.
 */
package com.fennelin.parenting.ui.dismiss;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Article;
import com.fennelin.parenting.data.bean.ArticleCategory;
import com.fennelin.parenting.ui.adapter.ArticleAdapter;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header2;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class ArticleListFragment extends BaseCourseFragment {

    private Header2 titleHeader;

    XListView listView;

    private ArticleAdapter adapter;

    /**
     * The response task also reads this list, so that a failure only swaps in the loading view
     * when nothing is shown yet.
     */
    List<Article> articles;

    /**
     * Cleared while a request is pending and set again by ArticleListResponseCallback. Load-more
     * only advances page when this is true.
     */
    boolean canLoad = true;

    /**
     * A one-based page number sent with each request. Page one is the only page read from or
     * written to the cache.
     */
    int page = 1;

    int pageSize = 10;

    /**
     * The first response clears this. After that, showArticles(null) only shows the cached or
     * current list and starts no request.
     */
    boolean hasMore = true;

    private ArticleCategory parentCategory;

    private List<ArticleCategory> categories = null;
    private ArticleCategory category = new ArticleCategory();
    private int categoryIndex = 0;

    public ArticleListFragment() {
        new ArticleListReceiver(this);
    }

    /**
     * Must be called before onCreateView, which reads categories.size(). An index at or past the
     * end of the list keeps the previous category.
     */
    public void setCategories(List<ArticleCategory> categories, int categoryIndex, ArticleCategory parentCategory) {
        this.categories = categories;
        this.categoryIndex = categoryIndex;
        this.parentCategory = parentCategory;

        if (this.categories != null && this.categories.size() > categoryIndex) {
            this.category = this.categories.get(categoryIndex);
        }
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_info_sort, null);
        listView = (XListView) view.findViewById(R.id.listView);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setRefreshListener(refreshListener);
        // Load-more stays off until the response task sees a page holding pageSize items.
        listView.setLoadMoreEnabled(false);
        listView.setRefreshEnabled(false);

        adapter = new ArticleAdapter(getActivity());
        listView.setAdapter(adapter);
        bindLoadingInfo(view);
        setLoadingCallback(retryListener);

        titleHeader = (Header2) view.findViewById(R.id.viewHeader);
        String title = (category != null) ? category.getName() : "";
        String[] categoryNames = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            categoryNames[i] = categories.get(i).getName();
        }
        // Without a parent category, the category name is replaced by a fixed back label.
        if (parentCategory == null) {
            title = "返回";
        }
        titleHeader.setBack(title, new FinishClickListener(this));

        return view;
    }

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        // Passing null triggers the cache read and the first network load.
        showArticles(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void loadArticles() {
        if (canLoad) {
            canLoad = false;
            // The full-screen loading view appears only for page one with nothing shown yet, so
            // cached items stay visible while the request runs.
            if (page == 1 && (articles == null || articles.size() == 0)) {
                showLoadingInfo(0, listView);
            }

            FragmentActivity activity = c();
            String encodedId = null;
            try {
                // The request URL carries this encoded id, while the DiskCache keys built in
                // showArticles use the raw id. If encoding fails, encodedId stays null and the
                // request is still sent.
                encodedId = URLEncoder.encode(category.getId(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpRequest request = new HttpRequest(ApiConstants.getArticlesUrl(page, pageSize, encodedId));
            request.setParser(new ApiResultParser(Article.class, true));
            request.setListener(responseCallback);
            HttpManager.getInstance(activity).execute(request);

        }
    }

    public void showArticles(List<Article> data) {
        if (listView.getAdapter() == null) {
            adapter = new ArticleAdapter(getActivity());
            listView.setAdapter(adapter);
        }
        if (data == null) {
            // Only page one has a cache entry. On other pages the current list is shown unchanged.
            if (page == 1) {
                articles = (List<Article>) DiskCache.readCache(ApiConstants
                        .getArticlesUrl(page, pageSize, category.getId()));
            }

            if (hasMore) {
                loadArticles();
            }
            category.getName();
            adapter.setArticles(articles, false);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page keeps the current list and shows the loading view only when nothing
            // has been shown yet.
            if (data.size() != 0) {
                if (articles == null) {
                    articles = new ArrayList<Article>();
                }
                // Page one replaces the list and is written under the same key that the cache read
                // uses. For example, page 3 appends its items to the 20 already held.
                if (page == 1) {
                    articles = data;
                    try {
                        DiskCache.writeCache(articles,
                                ApiConstants.getArticlesUrl(page, pageSize, category.getId()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    articles.addAll(data);
                }
                category.getName();
                adapter.setArticles(articles, false);
                adapter.notifyDataSetChanged();
            } else {
                if (articles == null || articles.size() == 0) {
                    showLoading(listView);
                }
            }
        }
    }

    private ResponseListener responseCallback = new ArticleListResponseCallback(this);

    Handler handler = new Handler();

    private LoadingInfo.OnRetryListener retryListener = new EmptyRetryListener();

    private XListView.RefreshListener refreshListener = new ArticleListRefreshListener(this);
}
