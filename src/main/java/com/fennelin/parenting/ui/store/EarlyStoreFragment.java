/*
 * Shows a paged list of EcdResource entries from the collect URL, starting with a disk-cached
 * first page. Once the activity exists, showResult(null) reads that cache and starts loadData.
 * loadData sends an HTTP request whose reply travels through EarlyStoreResponseHandler and
 * EarlyStoreResultRunnable back into showResult. EarlyStorePagingListener advances page for more
 * rows, and EarlyStoreReceiver restarts from page 1 on its broadcast. Those helpers read and write
 * the package-visible fields hasMore, page, items, firstLoad, listView and handler directly.
 */
package com.fennelin.parenting.ui.store;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.adapter.ResourceAdapter;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的资源收藏列表
 */
public class EarlyStoreFragment extends BaseCourseFragment{
    private ResourceAdapter adapter;
    XListView listView;
    List<EcdResource> items;

    /**
     * loadData clears this when it sends a request, and the response handler sets it again. While
     * a request is pending, further loadData or load-more calls do nothing.
     */
    boolean hasMore = true;
    int page = 1;
    int pageSize = 10;
    /**
     * Stays true until the first response arrives; while it is true, showResult(null) also starts
     * a network load.
     */
    boolean firstLoad = true;
    private static String TAG = EarlyStoreFragment.class.getName();
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        IntentFilter filter = new IntentFilter("EarlyStoreFragment");
        // The receiver field already exists here because field initializers run at construction.
        // It is unregistered in onDestroy.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_my_store, null);
        listView = (XListView)v.findViewById(R.id.listView);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setRefreshListener(pagingListener);
        // Pull-to-refresh stays off and load-more starts off; the result runnable turns load-more
        // on only after a full page arrives.
        listView.setLoadMoreEnabled(false);
        listView.setRefreshEnabled(false);
        adapter = new ResourceAdapter(getActivity());
        listView.setAdapter(adapter);
        bindLoadingInfo(v);
        setLoadingCallback(loadingListener);
        return v;
    }

    private LoadingInfo.OnRetryListener loadingListener = new EarlyStoreLoadingListener();

    private XListView.RefreshListener pagingListener = new EarlyStorePagingListener(this);

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        showResult(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new EarlyStoreReceiver(this);

    public void loadData(){
        if(hasMore){
            hasMore = false;
            // The placeholder appears only for the first page with nothing on screen, so cached or
            // loaded rows stay visible.
            if(page==1 && (items ==null || items.size()==0)){
                showLoadingInfo(0, listView);
            }
            FragmentActivity activity = c();
            ResponseListener listener = responseHandler;
            // For example, page 2 with pageSize 10 requests getCollectUrl(2, 10); the paging
            // listener has already advanced page.
            HttpRequest request = new HttpRequest(ApiConstants.getCollectUrl(page, pageSize));
            request.setParser(new ApiResultParser(EcdResource.class, true));
            request.setListener(listener);
            HttpManager.getInstance(activity).execute(request);
        }
    }

    private ResponseListener responseHandler = new EarlyStoreResponseHandler(this);

    /**
     * It is created at construction, so it posts to the looper of the thread that built the
     * fragment.
     */
    Handler handler = new Handler();

    public void showResult(List<EcdResource> list){
        if(listView.getAdapter()==null){
            adapter = new ResourceAdapter(getActivity());
            listView.setAdapter(adapter);
        }
        if(list ==null){
            if(page==1){
                // The key is the page-1 URL, the same key written below and cleared by
                // EarlyStoreReceiver. Reading the cache before loadData lets cached rows suppress
                // the loading placeholder.
                items = (List<EcdResource>)DiskCache.readCache(ApiConstants.getCollectUrl(page, pageSize));
            }
            if(firstLoad){
                loadData();
            }
            adapter.setResources(items);
            adapter.notifyDataSetChanged();
        }else{
            if(list.size()!=0){
                if(items ==null){
                    items = new ArrayList<EcdResource>();
                }
                // The first page replaces the list and refreshes the cache; later pages append, so
                // three full pages of 10 give 30 rows.
                if(page==1){
                    items = list;
                    try {
                        if(items !=null){
                            DiskCache.writeCache(items, ApiConstants.getCollectUrl(page, pageSize));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }else{
                    items.addAll(list);
                }
                adapter.setResources(items);
                adapter.notifyDataSetChanged();
            }
            else{//数据为空
                // An empty reply changes the view only when nothing is on screen yet.
                if(items ==null || items.size()==0){
                    showLoading(listView);
                }
            }
        }
    }

}
