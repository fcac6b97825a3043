/*
 * Applies one search reply to EcdSearchFragment on the fragment handler's thread. Status 1 with a
 * non-null result is read as a MyApiResult list. A non-empty list goes to setResults and sets the
 * paging state, and an empty one turns paging off. Status 2 shows a timeout toast. Any other
 * status, including 1 with a null result, shows a failure toast. Both of those paths turn paging
 * off.
 */
package com.fennelin.parenting.ui.info;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class EcdSearchResultRunnable implements Runnable
{
    private EcdSearchCallback callback;
    private final int status;
    private final Object result;

    EcdSearchResultRunnable(EcdSearchCallback callback, int status, Object result)
    {
        this.callback = callback;
        this.status = status;
        this.result = result;
    }

    public void run()
    {
        if ((status == 1) && (result != null)){
            List<EcdResource> results;
            // The cast expects a MyApiResult holding EcdResource items; any other type throws
            // ClassCastException.
            results=(List<EcdResource>) ((MyApiResult) result).getResult();
            if ((results != null) && results.size() > 0){
                callback.fragment.setResults(results);
                callback.fragment.listView.stopRefresh();
                callback.fragment.listView.stopLoadMore();
                callback.fragment.listView.setRefreshTime("刚刚");
                callback.fragment.showContent(callback.fragment.listView);
                // A short page marks the end. With pageSize 15, a page of 7 turns load-more off,
                // while a full page of 15 leaves it on for the next page.
                if(results.size()<callback.fragment.pageSize){
                    callback.fragment.listView.setPullLoadEnable(false);
                }else{
                    callback.fragment.listView.setPullLoadEnable(true);
                }
            }else {
                callback.fragment.listView.setPullLoadEnable(false);
                // The empty-result message replaces the list only for page 1 with nothing shown.
                // An empty later page just ends paging.
                if(callback.fragment.page==1&&(callback.fragment.results == null || callback.fragment.results.size() == 0))
                {
                    callback.fragment.showLoadingMessage(0, callback.fragment.listView);
                }
            }
        }else if(status==2){
            // Failures keep any results already shown; only an empty first page falls back to the
            // loading view.
            if(callback.fragment.page==1&&(callback.fragment.results == null || callback.fragment.results.size() == 0))
            {
                callback.fragment.showLoading(callback.fragment.listView);
            }
            Toast.makeText(callback.fragment.getActivity(), R.string.time_out, Toast.LENGTH_SHORT).show();
            callback.fragment.listView.setPullLoadEnable(false);
        }else {
            if(callback.fragment.page==1&&(callback.fragment.results == null || callback.fragment.results.size() == 0))
            {
                callback.fragment.showLoading(callback.fragment.listView);
            }
            Toast.makeText(callback.fragment.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
            callback.fragment.listView.setPullLoadEnable(false);
        }
    }
}
