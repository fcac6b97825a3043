/*
 * Applies one page of article search results to ArticleSearchFragment, through the fragment held
 * by ArticleSearchCallback.
 */
package com.fennelin.parenting.ui.info;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class InfoListResultTask
    implements Runnable {

    private ArticleSearchCallback listener;
    private final int resultCode;
    private final Object result;

    InfoListResultTask(ArticleSearchCallback articlesearchcallback, int i, Object obj) {
        super();
        listener = articlesearchcallback;
        resultCode = i;
        result = obj;
    }

    @Override
    public final void run() {
        if(resultCode == 1 && result != null){
            List list = (List)((MyApiResult)result).getResult();
            // A non-empty page goes to setArticles. The list's refresh and load-more indicators
            // are then stopped, a fixed refresh-time label is set, and the list is shown.
            if(list != null && list.size() > 0){
                listener.fragment.setArticles(list);
                listener.fragment.listView.stopRefresh();
                listener.fragment.listView.stopLoadMore();
                listener.fragment.listView.setRefreshTime("刚刚");
                listener.fragment.showContent(listener.fragment.listView);
                // A short page means no more results. For example, with pageSize 10, a page of 7
                // turns pull-to-load off, while a full 10 keeps it on.
                if(list.size() < listener.fragment.pageSize)
                    listener.fragment.listView.setPullLoadEnable(false);
                else{
                    listener.fragment.listView.setPullLoadEnable(true);
                }
            }
            else{
                // An empty page ends load-more. The empty message appears only on page 1 with no
                // articles held, so earlier pages stay visible.
                listener.fragment.listView.setPullLoadEnable(false);
                if(listener.fragment.page == 1 && (listener.fragment.articles == null || listener.fragment.articles.size() == 0))
                    listener.fragment.showLoadingMessage(0, listener.fragment.listView);
            }
        }
        else if(resultCode == 2){
            // On a timeout or other failure, the placeholder replaces the list only when nothing
            // is listed yet. In every failure case load-more is switched off.
            if(listener.fragment.page == 1 && (listener.fragment.articles == null || listener.fragment.articles.size() == 0))
                listener.fragment.showLoading(listener.fragment.listView);
            Toast.makeText(listener.fragment.c(), R.string.time_out, 0).show();
            listener.fragment.listView.setPullLoadEnable(false);
        }
        else{
            if(listener.fragment.page == 1 && (listener.fragment.articles == null || listener.fragment.articles.size() == 0))
                listener.fragment.showLoading(listener.fragment.listView);
            Toast.makeText(listener.fragment.c(), R.string.request_fail, 0).show();
            listener.fragment.listView.setPullLoadEnable(false);
        }
    }
}
