/*
 * Applies one HTTP reply to EarlyStoreFragment on the handler's thread. A successful reply with
 * rows is appended or shown; an empty, timed-out or failed reply leaves existing rows in place. In
 * those cases, when page 1 holds nothing, it swaps in a fallback view, and timeouts and failures
 * also show a toast. Every branch decides whether the list offers load-more.
 */
package com.fennelin.parenting.ui.store;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class EarlyStoreResultRunnable implements Runnable {

    private final int code;
    private final Object data;

    private EarlyStoreResponseHandler response;

    EarlyStoreResultRunnable(EarlyStoreResponseHandler response, int code, Object data) {
        this.response = response;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        // 1: success, 2: timeout, anything else: failure
        if(code== 1 && data!=null){
            // With code 1, the payload is expected to be a MyApiResult whose result is the parsed
            // EcdResource list.
            MyApiResult res  = (MyApiResult) data;

            List<EcdResource> result = (List<EcdResource>) res.getResult();
            if(result!=null && result.size() > 0){
                // The rows go into the adapter first; then the refresh and load-more indicators
                // are stopped and the list is revealed.
                response.earlyFragment.showResult(result);
                response.earlyFragment.listView.stopRefresh();
                response.earlyFragment.listView.stopLoadMore();
                response.earlyFragment.listView.setRefreshTime("刚刚");
                response.earlyFragment.showContent(response.earlyFragment.listView);
                // A short page ends paging: with pageSize 10, 7 rows disable load-more and 10 rows
                // enable it.
                if(result.size() < response.earlyFragment.pageSize){
                    response.earlyFragment.listView.setLoadMoreEnabled(false);
                }else{
                    response.earlyFragment.listView.setLoadMoreEnabled(true);
                }
            } else {
                response.earlyFragment.listView.setLoadMoreEnabled(false);
                // An empty reply shows the empty-state message only for page 1 with nothing
                // loaded; otherwise the current rows stay.
                if(response.earlyFragment.page==1 && (response.earlyFragment.items ==null || response.earlyFragment.items.size()==0)){
                    response.earlyFragment.showLoadingMessage(0, response.earlyFragment.listView);
                }
            }

        } else if(code== 2){
            // The fallback view replaces the list only when page 1 has nothing to show; otherwise
            // only the toast appears.
            if(response.earlyFragment.page==1 && (response.earlyFragment.items ==null || response.earlyFragment.items.size()==0)){
                response.earlyFragment.showLoading(response.earlyFragment.listView);
            }
            Toast.makeText(response.earlyFragment.getActivity(), R.string.time_out, Toast.LENGTH_SHORT).show();
            response.earlyFragment.listView.setLoadMoreEnabled(false);
        } else {
            if(response.earlyFragment.page==1 && (response.earlyFragment.items ==null || response.earlyFragment.items.size()==0)){
                response.earlyFragment.showLoading(response.earlyFragment.listView);
            }
            Toast.makeText(response.earlyFragment.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
            response.earlyFragment.listView.setLoadMoreEnabled(false);
        }
    }
}
