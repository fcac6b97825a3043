/*
 * Shows a search screen that switches between a grid of hot keywords and a list of stored search
 * history, both kept in DiskCache. The showHistory field is true in hot-word mode, shown by
 * setHotWords, and false in history mode, shown by the showHistory method. setHotWords(null) shows
 * the cached words and sends one request while autoLoad and loading allow.
 * SearchHistoryResultRunnable feeds the reply back through setHotWords. HotWordClickListener and
 * SearchButtonListener add keywords to the history and open SearchActivity.
 */
package com.fennelin.parenting.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.bean.MySearchApiResult;
import com.fennelin.parenting.ui.adapter.SearchGridAdapter;
import com.fennelin.parenting.ui.adapter.SearchHistoryAdapter;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.SearchView;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;
import com.talmeno.libs.parser.MySearchApiResultParser;

import java.io.IOException;
import java.util.List;

public final class SearchHistoryFragment extends BaseCourseFragment {

    private ListView historyList;
    GridView hotGrid;
    SearchHistoryAdapter historyAdapter;
    SearchView searchView;
    private TextView historyTitle;
    private SearchGridAdapter hotAdapter;
    /**
     * Words shown in the grid. HotWordClickListener indexes this list by the tapped position.
     */
    List<String> hotWords;
    String keyword;
    /**
     * True while no hot-word request is outstanding. setHotWords clears it, and
     * SearchHistoryCallback sets it when a reply comes while attached.
     */
    boolean loading = true;
    List<String> history;
    /**
     * SearchHistoryCallback clears this on any reply, so later setHotWords(null) calls only show
     * the cache.
     */
    boolean autoLoad = true;
    /**
     * True means hot-word mode and false means history mode. onStart restores the mode, and
     * isPlayBarIdle switches back to hot words.
     */
    boolean showHistory=true;
    /**
     * Same string as EcdSearchFragment.cacheKey, so both screens pass one key to DiskCache for
     * their history.
     */
    String historyCacheKey = "key_cache";
    Handler handler = new Handler();
    private ResponseListener responseCallback = new SearchHistoryCallback(this);


    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_search, null);
        historyList = (ListView) v.findViewById(R.id.listView);
        hotGrid = (GridView) v.findViewById(R.id.gridview);
        historyTitle = (TextView) v.findViewById(R.id.tvSearchHistory);
        historyAdapter = new SearchHistoryAdapter(getActivity());
        hotAdapter = new SearchGridAdapter(getActivity());
        historyAdapter.setOnHistoryClickListener(new HistoryItemListener(this));
        historyList.setAdapter(historyAdapter);
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setOnItemClickListener(new HotWordClickListener(this));
        bindLoadingInfo(v);
        searchView = (SearchView) v.findViewById(R.id.viewSearch);
        searchView.setKeyword(keyword);
        searchView.setSearchClickListener(new SearchButtonListener(this));
        searchView.searchInput.setOnTouchListener(new SearchFocusTouchListener(this));
        return v;
    }

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the mode on every start: the grid when the flag is true, the history list when
        // it is false.
        if(showHistory){
            setHotWords(null);
        }else{
            showHistory();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showHistory(){
        historyList.setVisibility(View.VISIBLE);
        hotGrid.setVisibility(View.GONE);
        historyTitle.setText(R.string.search_history);
        if(historyList.getAdapter()==null){
            historyAdapter=new SearchHistoryAdapter(getActivity());
        }
        historyList.setAdapter(historyAdapter);
        // History is reread on each call, so additions made by the listeners appear. A null read
        // leaves the adapter's previous items.
        history= (List<String>) DiskCache.readCache(historyCacheKey);
        if(history!=null){
            historyAdapter.setHistories(history);
            historyAdapter.notifyDataSetChanged();
        }
    }
    public void setHotWords(List<String> words) {
        historyList.setVisibility(View.GONE);
        hotGrid.setVisibility(View.VISIBLE);
        historyTitle.setText(R.string.search_hot);
        // A null argument means show what is cached under the hot-word URL and maybe fetch. That
        // URL is both the request and the cache key.
        if (words == null) {
            hotWords = (List<String>) DiskCache.readCache(ApiConstants.getEcdHotKeywordsUrl());
            // Only one fetch happens. loading stays false until a reply, and autoLoad goes false
            // on the first reply, so repeat calls send nothing more.
            if (autoLoad && loading) {
                loading = false;
                showLoadingInfo(0, hotGrid);
                HttpRequest request = new HttpRequest(ApiConstants.getEcdHotKeywordsUrl());
                request.setParser(new MySearchApiResultParser(MySearchApiResult.class));
                request.setListener(responseCallback);
                HttpManager.getInstance(getActivity()).addRequest(request);
            }
            // Cached words are shown even while the request is pending; the adapter gets whatever
            // readCache returned.
            hotAdapter.setItems(hotWords);
            hotAdapter.notifyDataSetChanged();
        } else {
            // A non-empty list, from the reply runnable or from isPlayBarIdle, replaces the words
            // and is written back to the cache.
            if (words.size() != 0) {
                hotWords = words;
                try {
                    DiskCache.writeCache(hotWords,ApiConstants.getEcdHotKeywordsUrl());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                hotAdapter.setItems(hotWords);
                hotAdapter.notifyDataSetChanged();
            } else {
                // An empty list keeps the shown words. The grid falls back to the loading view
                // only when it has none.
                if (hotWords == null || hotWords.size() == 0) {
                    showLoading(hotGrid);
                }
            }


        }

    }
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if(imm.isActive()){
            if(imm != null){
                // Hiding needs the focused view's window token, so nothing happens when no view
                // has focus.
                if(getActivity().getCurrentFocus() != null){
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
                }
            }
        }
    }

    @Override
    public boolean isPlayBarIdle() {
        InputMethodManager imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns true when the keyboard is inactive or the screen is already in hot-word mode.
        // Otherwise it switches back to hot words, hides the keyboard and returns false, so a
        // following call returns true.
        if(!imm.isActive()){
            return true;
        }else{
            if(showHistory){
                return true;
            }else{
                showHistory=true;
                // Passing the held hotWords shows them again. When hotWords is null, this goes
                // down the cache-read branch instead.
                setHotWords(hotWords);
                hideKeyboard();
                return false;
            }
        }
    }
}
