/*
 * Applies the hot-keyword reply to SearchHistoryFragment on the fragment handler's thread. A
 * successful reply's word set is copied into a list and passed to setHotWords, which shows and
 * caches it. An empty set shows the empty message. A timeout or failure shows the loading view
 * with a toast.
 */
package com.fennelin.parenting.ui.info;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MySearchApiResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class SearchHistoryResultRunnable implements Runnable
{
    private SearchHistoryCallback callback;
    private final int status;
    private final Object result;

    SearchHistoryResultRunnable(SearchHistoryCallback callback, int status, Object result)
    {
        this.callback = callback;
        this.status = status;
        this.result = result;
    }

    public void run()
    {
        if ((status == 1) && (result != null)) {
            List<String> words =null;
            // The cast expects a MySearchApiResult. The copied words keep the set's iteration
            // order.
            Set<String> resultsS=((MySearchApiResult) result).getResult();
            if ((resultsS != null) && resultsS.size() > 0){
                words=new ArrayList<String>();
                for(String str:resultsS){
                    words.add(str);
                }

                callback.fragment.setHotWords(words);
                callback.fragment.showContent(callback.fragment.hotGrid);
            }else {
                callback.fragment.showLoadingMessage(0, callback.fragment.hotGrid);
            }
        }else if(status==2){
            // Unlike the resource search, failures show the loading view over the grid even when
            // cached words are shown.
            callback.fragment.showLoading(callback.fragment.hotGrid);
            Toast.makeText(callback.fragment.getActivity(), R.string.time_out, Toast.LENGTH_SHORT).show();
        }else {
            // Status 1 with a null result also lands here, as a request failure.
            callback.fragment.showLoading(callback.fragment.hotGrid);
            Toast.makeText(callback.fragment.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
