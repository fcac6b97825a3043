/*
 * Fragment that shows the user's collected courses in a paged, pull-to-refresh XListView.
 * showCourses(null) is the entry point: it restores page one from DiskCache and, when isFirstLoad
 * is set, calls loadCourses, whose response travels through CollectListCallback and
 * CollectListResult back into showCourses with the parsed list, which then appends and caches it.
 * The paging fields are package-private and shared with the listener and receiver classes that
 * change them. Receivers are registered in a() and unregistered in s(), so those two must stay
 * paired.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;
import com.fennelin.parenting.ui.adapter.CourseInfoAdapter;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.PlayBarView;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestExecutor;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CollectCourseFragment extends BaseCourseFragment implements AdapterView.OnItemClickListener {
    /**
     * The tag comes from MyCourseFragment2, not this class; playBar.attach and the observer
     * removal in s() both key on it, so they must use the same value.
     */
    public static final String TAG = MyCourseFragment2.class.getSimpleName();
    XListView listView;
    private View headView;
    CourseInfoAdapter adapter = null;
    /**
     * Null means nothing has been shown yet; the loading-state checks treat pageIndex 1 with a
     * null courseList as the empty first screen.
     */
    List<Course> courseList = null;
    /**
     * Checked by loadCourses and ListPagingListener before any request; the list and login
     * callbacks set it back to true.
     */
    boolean canLoadMore = true;
    /**
     * One-based page number; a returned page shorter than pageSize turns off pull-to-load-more.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * While true, showCourses(null) also asks the server; the first list response clears it.
     */
    boolean isFirstLoad = true;
    /**
     * Set by ReloadReceiver and consumed in p(), which rebuilds the list; any list response clears
     * it.
     */
    boolean needReload = false;
    private ReloadReceiver reloadReceiver = null;
    /**
     * Public so CollectListResult can pass it to ApiRequests.login on a 401; a successful login
     * then calls loadCourses again.
     */
    public ResponseListener loginCallback = new LoginCallback(this);
    Handler handler = new Handler();

    private LoadingInfo.OnRetryListener retryListener = new RetryLoadListener(this);

    private XListView.RefreshListener pagingListener = new ListPagingListener(this);

    private BroadcastReceiver actionReceiver = new CollectActionReceiver(this);
    private ResponseListener collectCallback = new CollectListCallback(this);


    /**
     * Sends the action ReloadReceiver listens for, so a live instance sets needReload and rebuilds
     * at its next p(); with a null context nothing is sent.
     */
    public static void sendReloadBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("UserUtil.ReloadCollectCourseAction");
        if (context != null)
            context.sendBroadcast(intent);
    }

    /**
     * Both receivers are kept in fields because s() must unregister the same instances;
     * ReloadReceiver only flags a reload rather than loading at once.
     */
    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("UserUtil.Action");
        localIntentFilter.addAction("com.fennelin.parenting.delete.course");
        c().registerReceiver(this.actionReceiver, localIntentFilter);
        reloadReceiver = new ReloadReceiver();
        IntentFilter localIntentFilter1 = new IntentFilter();
        localIntentFilter1.addAction("UserUtil.ReloadCollectCourseAction");
        c().registerReceiver(reloadReceiver, localIntentFilter1);
    }

    /**
     * Builds the list, play bar and header from one layout; the adapter has to exist before b()
     * runs showCourses, which calls adapter.setCourses.
     */
    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater) {
        View localView = paramLayoutInflater.inflate(R.layout.fragement_list_head, null);
        headView = localView;
        XListView localListView = (XListView) localView.findViewById(R.id.listView);
        listView = localListView;
        listView.setHeaderDividersEnabled(false);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setDividerHeight(1);
        listView.setSelector(R.drawable.list_item_noback_selector);
        playBar = ((PlayBarView) headView.findViewById(R.id.viewPlayBar));
        playBar.setVisibility(View.VISIBLE);
        playBar.attach(TAG);
        adapter = new CourseInfoAdapter(c());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        bindLoadingInfo(localView);
        listView.setRefreshListener(this.pagingListener);
        setLoadingCallback(this.retryListener);
        header = ((Header) localView.findViewById(R.id.viewHeader));
        header.setVisibility(View.VISIBLE);
        View parentLayout = header.findViewById(R.id.layout_parent);
        ((TextView) parentLayout.findViewById(R.id.tvTitle)).setTextColor(c().getResources().getColor(R.color.black));
        String visibilityMessage = "initHeadView() -- headView.getVisibility()" + header.getVisibility();
        header.setTitle("我收藏的课程表");
        header.setBackIcon(R.drawable.btn_header_back_selector, new BackClickListener(this));
        return localView;
    }

    /**
     * Because isFirstLoad starts true, this shows cached page one and also requests it from the
     * server.
     */
    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        showCourses(null);
    }

    /**
     * After a reload broadcast the list is dropped and isFirstLoad set, so showCourses(null)
     * re-reads the cache when pageIndex is 1 and requests again.
     */
    @Override
    public final void p() {
        super.p();
        if (this.needReload) {
            this.courseList = null;
            this.isFirstLoad = true;
            showCourses(null);
        }
    }


    /**
     * Undoes a(): unregisters both receivers, removes the PlayLogicManager observer keyed by TAG
     * and detaches the play bar.
     */
    @Override
    public final void s() {
        super.s();
        c().unregisterReceiver(this.actionReceiver);
        c().unregisterReceiver(this.reloadReceiver);
        PlayLogicManager.newInstance().deleteObserver(TAG);
        playBar.detach();
    }

    /**
     * Requests page pageIndex of pageSize courses, parsed into Course objects and delivered to
     * collectCallback. The full-screen loading view appears only for page one on a first load with
     * no list yet, e.g. pageIndex 1, isFirstLoad true and no cache; later pages show no loading
     * view.
     */
    public final void loadCourses() {
        if (canLoadMore){
            FragmentActivity activity = c();
            HttpRequest request = new HttpRequest(ApiConstants.getMyCollectCoursesByNumUrl(pageIndex, pageSize));
            request.setParser(new ApiResultParser(Course.class, true));
            request.setListener(collectCallback);
            RequestExecutor.getInstance(activity).execute(request);
            if ((pageIndex == 1) && (isFirstLoad) && (courseList == null)) {
                showLoadingInfo(0, listView);
            }
        }
    }

    /**
     * Stops both pull gestures, since either refresh or load-more may have started the request,
     * then sets the refresh time label.
     */
    final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * With null it shows the cache: page one is read under the page-size/index URL, a request is
     * made when isFirstLoad is set, and the adapter gets the cached list, which may be null. With
     * a list it is a server page: page one starts a fresh list and is cached, later pages append,
     * e.g. two pages of 20 give 40 items.
     */
    public final void showCourses(List<Course> paramList) {
        if (paramList == null) {
            String message = "initData() homeRecommend==null, mIsFirstLoad:" + this.isFirstLoad;
            if (pageIndex == 1) {
                courseList = ((List) DiskCache.readCache(ApiConstants.getMyCollectCoursesUrl(pageSize, pageIndex)));
            }
            if (isFirstLoad) {
                loadCourses();
            }
            adapter.setCourses(courseList);
        } else{if (this.pageIndex == 1) {
            courseList = new ArrayList();
            try {
                DiskCache.writeCache(paramList, ApiConstants.getMyCollectCoursesUrl(pageSize, pageIndex));
            } catch (IOException localIOException) {
                // A failed cache write is only printed; the new page is still shown.
                localIOException.printStackTrace();
            }
        }
        // Pages after the first append to the existing list, so courseList must already be
        // non-null here.
        courseList.addAll( paramList);
        finishLoading();
        showContent(listView);
        adapter.setCourses(courseList);}
    }


    @Override
    public final void r() {
        super.r();
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position is offset by one, so position 0 and any position past the last course are
        // ignored, and position 1 opens courseList[0].
        if (((paramInt - 1) >= 0) && ((paramInt - 1) < courseList.size())) {
            String courseId = ((Course) courseList.get(paramInt - 1)).getId();
            ClassInfoActivity.start(c(), courseId, MusicInfo.TYPE_OTHER_PEOPLE);
        }
    }

    /**
     * Only sets needReload; the reload itself waits for p().
     */
    public final class ReloadReceiver extends BroadcastReceiver {
        private CollectCourseFragment fragment;

        public ReloadReceiver() {
            fragment = CollectCourseFragment.this;
        }

        @Override
        public final void onReceive(Context paramContext, Intent paramIntent) {
            fragment.needReload = true;
        }
    }
}
