/*
 * Applies one page of an article list response. A non-empty page goes to showArticles, ends the
 * list's refresh and load-more states, and enables load-more only for a full page. An empty page,
 * a timeout or a failure disables load-more. On page one with nothing shown yet, these cases swap
 * in the message or loading view.
 */
package com.fennelin.parenting.ui.dismiss;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Article;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class ArticleListResponseTask implements Runnable {

    private ArticleListResponseCallback callback;

    ArticleListResponseTask(ArticleListResponseCallback callback, int s, Object d) {
        this.callback = callback;
        code = s;
        payload = d;
    }

    @Override
    public void run() {
        // Status 1 is a successful response, 2 a timeout.
        if (code == 1 && payload != null) {
            // A status of 1 with a non-null payload is taken to carry a MyApiResult whose result
            // is a list of articles.
            MyApiResult apiResult = (MyApiResult)payload;
            List<Article> r = (List<Article>) apiResult.getResult();
            if (r != null && r.size() > 0) {
                callback.fragment.showArticles(r);
                callback.fragment.listView.stopRefresh();
                callback.fragment.listView.stopLoadMore();
                callback.fragment.listView.setRefreshTime("刚刚");
                callback.fragment.showContent(callback.fragment.listView);
                // A full page means more may follow. With pageSize 10, a page of 10 items enables
                // load-more and a page of 7 disables it.
                if (r.size() < callback.fragment.pageSize) {
                    callback.fragment.listView.setLoadMoreEnabled(false);
                } else {
                    callback.fragment.listView.setLoadMoreEnabled(true);
                }
            } else {
                callback.fragment.listView.setLoadMoreEnabled(false);
                // An empty first page with nothing cached shows the loading message. An empty
                // later page only stops further load-more.
                if (callback.fragment.page == 1 && (callback.fragment.articles == null ||
                        callback.fragment.articles.size() == 0)) {
                    callback.fragment.showLoadingMessage(0, callback.fragment.listView);
                }
            }
        } else if (code == 2) {
            // Errors replace the list only when page one has nothing to show, so cached or earlier
            // pages stay visible behind the toast.
            if (callback.fragment.page == 1 && (callback.fragment.articles == null ||
                    callback.fragment.articles.size() == 0)) {
                callback.fragment.showLoading(callback.fragment.listView);
            }
            Toast.makeText(callback.fragment.getActivity(), R.string.time_out, Toast.LENGTH_SHORT).show();
            callback.fragment.listView.setLoadMoreEnabled(false);
        } else {
            if (callback.fragment.page == 1 && (callback.fragment.articles == null ||
                    callback.fragment.articles.size() == 0)) {
                callback.fragment.showLoading(callback.fragment.listView);
            }
            Toast.makeText(callback.fragment.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
            callback.fragment.listView.setLoadMoreEnabled(false);
        }
    }

    private final int code;
    private final Object payload;
}
