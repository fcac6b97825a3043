/*
 * Handles a tap on a hot word: it records the word in the stored search history, then opens
 * SearchActivity with it. The history is reread from DiskCache on each tap, so entries written by
 * other listeners are kept.
 */
package com.fennelin.parenting.ui.info;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.ui.activity.SearchActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class HotWordClickListener implements AdapterView.OnItemClickListener {
    private SearchHistoryFragment fragment;
    HotWordClickListener(SearchHistoryFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes hotWords directly, so hotWords must be the list the grid adapter shows.
        // setHotWords sets both together.
        fragment.keyword=fragment.hotWords.get(position);
        fragment.history=(List<String>) DiskCache.readCache(fragment.historyCacheKey);
        if(fragment.history!=null){
            boolean isExistKeyword = false;
            for(int i=0;i<fragment.history.size();i++){
                // Matching ignores case: with history [Sleep], tapping sleep adds nothing and
                // writes nothing.
                if(fragment.keyword.equalsIgnoreCase(fragment.history.get(i))){
                    isExistKeyword = true;
                    break;
                }
            }
            if(!isExistKeyword){
                // New keywords go to the end, and the cache is written only when the list changed.
                fragment.history.add(fragment.keyword);
                try {
                    DiskCache.writeCache(fragment.history,fragment.historyCacheKey);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // No stored history yet, so a new one is started with this keyword and written.
            fragment.history=new ArrayList<String>();
            fragment.history.add(fragment.keyword);
            try {
                DiskCache.writeCache(fragment.history,fragment.historyCacheKey);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SearchActivity.start(fragment.getActivity(), fragment.keyword);
    }
}
