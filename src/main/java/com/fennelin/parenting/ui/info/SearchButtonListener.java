/*
 * Handles the search button on the history screen. A non-empty keyword opens SearchActivity and is
 * added to the stored history unless already present, ignoring case. The input is then cleared. A
 * null or empty keyword does nothing.
 */
package com.fennelin.parenting.ui.info;

import android.view.View;

import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.ui.activity.SearchActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class SearchButtonListener implements View.OnClickListener{
    private SearchHistoryFragment fragment;
    SearchButtonListener(SearchHistoryFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.keyword = fragment.searchView.getKeyword();
        if(fragment.keyword==null||fragment.keyword.length()==0){

        }else {
            // SearchActivity starts before the history is updated, using the keyword read at the
            // top.
            SearchActivity.start(fragment.getActivity(), fragment.keyword);
            fragment.history=(List<String>) DiskCache.readCache(fragment.historyCacheKey);
            if(fragment.history!=null){
                boolean isExistKeyword = false;
                for(int i=0;i<fragment.history.size();i++){
                    // The check ignores case: with history [Sleep], a search for SLEEP leaves the
                    // list unchanged and unwritten.
                    if(fragment.keyword.equalsIgnoreCase(fragment.history.get(i))){
                        isExistKeyword = true;
                        break;
                    }
                }
                if(!isExistKeyword){
                    // New entries are appended, so the list keeps first-search order.
                    fragment.history.add(fragment.keyword);
                    try {
                        DiskCache.writeCache(fragment.history,fragment.historyCacheKey);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                fragment.history=new ArrayList<String>();
                fragment.history.add(fragment.keyword);
                try {
                    DiskCache.writeCache(fragment.history,fragment.historyCacheKey);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Once the search is sent, both the held keyword and the text field are emptied.
            fragment.keyword="";
            fragment.searchView.searchInput.setText(fragment.keyword);
        }
    }
}
