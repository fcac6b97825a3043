/*
 * Handles taps on the search-history list. A keyword tap opens SearchActivity with that keyword.
 * The clear action writes a null history to the cache, empties the adapter, shows a toast and
 * switches the screen to hot words.
 */
package com.fennelin.parenting.ui.info;

import android.widget.Toast;

import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.ui.activity.SearchActivity;
import com.fennelin.parenting.ui.adapter.SearchHistoryAdapter;

import java.io.IOException;
import java.util.List;

final class HistoryItemListener implements SearchHistoryAdapter.HistoryClickListener{
    private SearchHistoryFragment fragment;
    HistoryItemListener(SearchHistoryFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onHistoryClick(String keyword, boolean isClear) {
        if(!isClear){
            fragment.keyword=keyword;
            SearchActivity.start(fragment.getActivity(), fragment.keyword);
        }else{
            fragment.history=null;
            try {
                DiskCache.writeCache(fragment.history,fragment.historyCacheKey);
            } catch (IOException e) {
                e.printStackTrace();
            }
            fragment.historyAdapter.setHistories(fragment.history);
            fragment.historyAdapter.notifyDataSetChanged();
            Toast.makeText(fragment.getActivity(),"成功清除历史记录",Toast.LENGTH_SHORT).show();
            // Sets the hot-word mode flag before setHotWords(null). That call shows the cached hot
            // words and fetches only if no reply has arrived yet.
            fragment.showHistory=true;
            fragment.setHotWords((List<String>)null);
        }
    }
}
