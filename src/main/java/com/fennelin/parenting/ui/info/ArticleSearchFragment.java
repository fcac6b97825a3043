/*
 * Shows paged article search results for a keyword. setArticles(null) shows the cached first page
 * and may start loadData. setArticles with a list either replaces the articles (page 1, which is
 * also cached) or appends to them. loadData builds the request URL from page, pageSize and
 * keyword, and that same URL is the cache key. The loading flag allows only one outstanding
 * request: loadData clears it and ArticleSearchCallback sets it again.
 */
package com.fennelin.parenting.ui.info;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Article;
import com.fennelin.parenting.ui.adapter.ArticleAdapter2;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.SearchView;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ArticleSearchFragment extends BaseCourseFragment {

    String keyword;
    /**
     * True when a request may be sent. loadData clears it, and ArticleSearchCallback sets it when
     * a reply arrives while attached.
     */
    boolean loading = true;
    /**
     * One-based page index sent with each request. Together with pageSize and keyword it also
     * forms the disk-cache key.
     */
    int page = 1;
    int pageSize = 15;
    private ArticleAdapter2 adapter;
    XListView listView;
    /**
     * ArticleSearchCallback clears this on the first reply, so later setArticles(null) calls only
     * show what is held and send nothing.
     */
    boolean autoLoad = true;
    SearchView searchView;
    List<Article> articles;
    private ResponseListener responseCallback = new ArticleSearchCallback(this);

    Handler handler = new Handler();
    private LoadingInfo.OnRetryListener loadingListener = new EmptyLoadListener();

    public ArticleSearchFragment() {
        new InfoRefreshReceiver(this);
    }

    public void setKeyword(String str) {
        keyword = str;
    }

    private XListView.RefreshListener listListener = new InfoListLoadMoreListener(this);

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_search, null);
        listView = (XListView) v.findViewById(R.id.listView);
        listView.setHeaderDividersEnabled(false);
        listView.setRefreshListener(listListener);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new ArticleAdapter2(getActivity());
        listView.setAdapter(adapter);

        bindLoadingInfo(v);
        setLoadingCallback(loadingListener);
        searchView = (SearchView) v.findViewById(R.id.viewSearch);
        searchView.setKeyword(keyword);

        searchView.setSearchClickListener(new InfoCategoryClickListener(this));
        return v;
    }

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        // Shows any cached first page and, since autoLoad starts true, also starts the first
        // fetch.
        setArticles(null);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void loadData() {
        // While a request is outstanding the call is dropped, not queued.
        if (loading) {
            loading = false;
            // The full loading view appears only for page 1 with nothing shown, so a cached page
            // or a later page keeps the list visible.
            if (page == 1 && (articles == null || articles.size() == 0)) {
                showLoadingInfo(0, listView);
            }
            HttpRequest request = new HttpRequest(ApiConstants.searchArticlesUrl(page,pageSize, keyword));
            request.setParser(new ApiResultParser(Article.class,true));
            request.setListener(responseCallback);
            HttpManager.getInstance(getActivity()).addRequest(request);
        }

    }

    public void setArticles(List<Article> articleList) {
        if(listView.getAdapter()==null){
            adapter = new ArticleAdapter2(getActivity());
            listView.setAdapter(adapter);
        }
        if (articleList == null) {
            if (page == 1) {
                // The cache is read before loadData so that a cache hit is already in articles.
                // loadData then skips the full loading view.
                articles = (List<Article>) DiskCache.readCache(ApiConstants.searchArticlesUrl(page, pageSize,keyword));
            }
            if (autoLoad) {
                loadData();
            }

            adapter.setArticles(articles);
            adapter.notifyDataSetChanged();

        } else {
            // An empty reply keeps whatever is shown. The loading view appears only when nothing
            // is shown at all.
            if (articleList.size() == 0) {
                if (articles == null || articles.size() == 0) {
                    showLoading(listView);
                }
            } else {
                if (articles == null) {
                    // This list is only needed for page 2 onward, where addAll would otherwise run
                    // on null. Page 1 replaces the list just below.
                    articles = new ArrayList<Article>();
                }
                if (page == 1) {
                    // Page 1 replaces the list and is cached under its own request URL, e.g.
                    // searchArticlesUrl(1, 15, keyword). The null branch reads the cache back
                    // under that same URL.
                    articles = articleList;
                    try {
                        DiskCache.writeCache(articles, ApiConstants.searchArticlesUrl(page, pageSize,keyword));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Later pages append: page 1 with 15 articles plus page 2 with 15 leaves 30 in
                    // the adapter.
                    articles.addAll(articleList);
                }

                adapter.setArticles(articles);
                adapter.notifyDataSetChanged();
            }

        }

    }
}
