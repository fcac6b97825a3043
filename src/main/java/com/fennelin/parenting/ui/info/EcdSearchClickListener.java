package com.fennelin.parenting.ui.info;

import android.view.View;

import com.fennelin.parenting.data.DiskCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class EcdSearchClickListener implements View.OnClickListener{
    private EcdSearchFragment fragment;
    EcdSearchClickListener(EcdSearchFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View view) {
        String keyword = fragment.searchView.getKeyword();
        if(keyword==null|| keyword.length()==0){
        }else{
            // Page and keyword change only for a search that is sent, so an empty submit leaves the
            // shown search (and the reply it waits for) as it is.
            fragment.page=1;
            EcdSearchFragment.keyword = keyword;
            fragment.searchHistory=(List<String>) DiskCache.readCache(fragment.cacheKey);
            if(fragment.searchHistory!=null){
                boolean isExistKeyword = false;
                for(int i=0;i<fragment.searchHistory.size();i++){
                    // The match ignores case, so "Milk" is not added when "milk" is already
                    // stored.
                    if(EcdSearchFragment.keyword.equalsIgnoreCase(fragment.searchHistory.get(i))){
                        isExistKeyword = true;
                        break;
                    }
                }
                if(!isExistKeyword){
                    // New keywords are appended, and the whole list is rewritten under the shared
                    // history key.
                    fragment.searchHistory.add(EcdSearchFragment.keyword);
                    try {
                        DiskCache.writeCache(fragment.searchHistory,fragment.cacheKey);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                fragment.searchHistory=new ArrayList<String>();
                fragment.searchHistory.add(EcdSearchFragment.keyword);
                try {
                    DiskCache.writeCache(fragment.searchHistory,fragment.cacheKey);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Dropping old results makes loadData show the full loading view for the new search.
            fragment.results=null;
            fragment.showLoadingInfo(0, fragment.listView);
            // A request still in flight is for the old keyword or page; EcdSearchCallback drops its
            // reply, so the new search is sent now instead of being dropped.
            fragment.loading=true;
            fragment.loadData();
        }
    }
}
