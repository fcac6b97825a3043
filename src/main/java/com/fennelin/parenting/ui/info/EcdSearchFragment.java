/*
 * Searches resources by a keyword held in a static field, pages results 15 at a time, and caches
 * page 1 under its request URL. EcdSearchClickListener and EcdHistoryClickListener start new
 * searches, EcdLoadMoreListener advances the page, and ResetSearchReceiver returns to page 1. Each
 * of them calls loadData. EcdSearchCallback drops stale replies and posts EcdSearchResultRunnable,
 * which hands non-empty lists to setResults. The loading flag allows one outstanding request.
 * autoLoad, cleared on the first reply, stops setResults(null) from sending once a reply has come.
 */
package com.fennelin.parenting.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.adapter.SearchHistoryAdapter;
import com.fennelin.parenting.ui.adapter.SearchResultAdapter;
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

public final class EcdSearchFragment extends BaseCourseFragment {

    /**
     * The field is static, so a keyword set by setKeyword or a listener is seen by every instance.
     * EcdSearchCallback also reads it to spot stale replies.
     */
    public static String keyword;
    /**
     * True when a request may be sent. loadData clears it. EcdSearchCallback sets it for a current
     * reply, and EcdSearchClickListener sets it before a new search.
     */
    boolean loading=true;
    int page=1;
    int pageSize=15;
    XListView listView;
    boolean autoLoad=true;
    SearchView searchView;
    List<EcdResource> results;
    /**
     * Picks the result adapter over the history adapter in onCreateView and onActivityCreated2. It
     * starts true, and setResults sets it true.
     */
    private boolean showingResults=true;
    private RelativeLayout searchLayout;
    /**
     * EcdSearchClickListener reads and writes this list under cacheKey. The key string equals
     * SearchHistoryFragment.historyCacheKey, so both screens pass one key to DiskCache.
     */
    List<String> searchHistory;
    String cacheKey="key_cache";
    private ResponseListener responseCallback =new EcdSearchCallback(this);
    Handler handler = new Handler();
    private SearchResultAdapter resultAdapter;
    private SearchHistoryAdapter historyAdapter;

	private LoadingInfo.OnRetryListener loadingListener=new EmptyLoadingListener();
    /**
     * A null keyword is ignored and the previous keyword stays.
     */
    public static void setKeyword(String str){
        if(str!=null){
            keyword = str;
        }
    }

    private XListView.RefreshListener listListener=new EcdLoadMoreListener(this);
    @Override

    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_search_son, null);
        listView = (XListView) v.findViewById(R.id.listView);
        searchLayout= (RelativeLayout) v.findViewById(R.id.reSearch2);
        listView.setHeaderDividersEnabled(false);
        listView.setRefreshListener(listListener);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        resultAdapter=new SearchResultAdapter(getActivity());
        historyAdapter=new SearchHistoryAdapter(getActivity());
        historyAdapter.setOnHistoryClickListener(new EcdHistoryClickListener(this));
        if(showingResults){
            searchLayout.setVisibility(View.INVISIBLE);
            listView.setAdapter(resultAdapter);
        }else{
            searchLayout.setVisibility(View.VISIBLE);
            listView.setAdapter(historyAdapter);
        }

        bindLoadingInfo(v);
        setLoadingCallback(loadingListener);
        searchView = (SearchView) v.findViewById(R.id.viewSearch);
        searchView.setKeyword(keyword);

        searchView.setSearchClickListener(new EcdSearchClickListener(this));
        return v;
    }

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        if(showingResults){
            // Shows the cached page 1 for the current keyword. If no reply has arrived yet, it
            // also sends the request.
            setResults(null);
        }else{
            searchLayout.setVisibility(View.VISIBLE);
            showingResults=false;
            if(listView.getAdapter()==null){
                resultAdapter=new SearchResultAdapter(getActivity());
            }
            listView.setAdapter(historyAdapter);
            searchHistory= (List<String>) DiskCache.readCache(cacheKey);
            if(searchHistory!=null){
                historyAdapter.setHistories(searchHistory);
                historyAdapter.notifyDataSetChanged();
            }
            listView.setPullLoadEnable(false);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    public EcdSearchFragment() {
        new ResetSearchReceiver(this);
    }
    public void loadData() {
        // The flag is set back in EcdSearchCallback, so a call made before the response is dropped,
        // not queued. Only a submitted search sets it first (EcdSearchClickListener): it is sent
        // while an older request is in flight, and the older reply is dropped.
        if(loading) {
            loading = false;
            // The full loading view appears only for page 1 with nothing shown, so a cached page
            // or a load-more keeps the list visible.
            if (page == 1 && (results == null || results.size() == 0)) {
                showLoadingInfo(0, listView);

            }
            // EcdSearchCallback rebuilds this URL from the current page and keyword and drops any
            // reply whose URL differs. Changing page or keyword while this request is pending
            // therefore discards its reply.
            HttpRequest request = new HttpRequest(ApiConstants.searchResourcesUrl(page, pageSize, keyword));
            request.setParser(new ApiResultParser(EcdResource.class,true));
            request.setListener(responseCallback);
            HttpManager.getInstance(getActivity()).addRequest(request);
        }
    }
    public void setResults(List<EcdResource> resources) {
        // Every call switches the screen to results: the search layout is hidden and the result
        // adapter is attached again.
        searchLayout.setVisibility(View.GONE);
        showingResults=true;
        if(resultAdapter==null){
            resultAdapter=new SearchResultAdapter(getActivity());
        }
        listView.setAdapter(resultAdapter);
        if (resources == null) {
            if (page == 1) {
                // Read and write (below) must build the same key URL with the current keyword, or
                // the cached page is never found.
                results = (List<EcdResource>) DiskCache.readCache(ApiConstants.searchResourcesUrl(page, pageSize, keyword));
            }
            if (autoLoad) {
                loadData();
            }
            resultAdapter.setResources(results);
            resultAdapter.notifyDataSetChanged();
        } else {
            // An empty list keeps the shown results. The loading view appears only when nothing is
            // shown.
            if(resources.size()==0){
                if(results==null||results.size()==0) {
                    showLoading(listView);
                }
            }else {
                if (results == null) {
                    // This list is only needed for later pages, because page 1 replaces it below
                    // and addAll on null would throw.
                    results = new ArrayList<EcdResource>();
                }
                if (page == 1) {
                    // Page 1 replaces the list and is written under the same URL the null branch
                    // reads. For example, keyword k, page 1 and size 15 give one key for both.
                    results = resources;
                    try {
                        DiskCache.writeCache(results, ApiConstants.searchResourcesUrl(page, pageSize, keyword));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Load-more appends: 15 results on page 1 plus 7 on page 2 shows 22.
                    results.addAll(resources);
                }
                resultAdapter.setResources(results);
                resultAdapter.notifyDataSetChanged();


                // Hides the soft keyboard once results arrive, but only if some view has focus,
                // since its window token is needed.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm.isActive()) {
                    if (imm != null) {
                        if (getActivity().getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            }


        }

    }

}
