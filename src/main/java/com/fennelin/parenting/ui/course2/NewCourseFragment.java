/*
 * Lists new courses for the chosen age section in a paged list with pull-to-refresh and load-more,
 * and opens ClassInfoActivity for a tapped row. onCreate2 takes the age section from the logged-in
 * user if there is one; onCreateView shows its label and hands age-row taps to
 * CourseSortButtonClickListener. onActivityCreated2 calls showRecommend(null), which shows the
 * cached first page and, on the first load, calls loadRecommend; replies go to CourseListResponse.
 * canLoad is cleared on each send, so further loads wait until it is set back to true. The loading
 * view's retry and refreshCourses both restart from page 1.
 */
package com.fennelin.parenting.ui.course2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.ui.activity.ClassInfoActivity;
import com.fennelin.parenting.ui.adapter.RecommendAdapter;
import com.fennelin.parenting.ui.course.CourseListFragment;
import com.fennelin.parenting.ui.dialog.AgeDialog;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestManager;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NewCourseFragment extends AgeMapFragment implements AdapterView.OnItemClickListener {

    private View rootView = null;
    private RecommendAdapter adapter = null;
    XListView listView;

    public static final String TAG = CourseListFragment.class.getSimpleName();
    /**
     * Age section type sent with each request and used as the ageMap key; stays 0 when no user is
     * logged in.
     */
    int ageSection;
    TextView ageText;
    AgeDialog ageDialog;
    int ageSectionCount = 3;

    List<Course> courses = null;
    boolean canLoad = true;
    int page = 1;
    /**
     * Rows per request; a reply with fewer rows turns load-more off in showRecommend.
     */
    int pageSize = 20;
    /**
     * While set, showRecommend(null) sends a request and loadRecommend may show the full-screen
     * loading view; the retry sets it again.
     */
    boolean isFirstLoad = true;

    private ResponseListener responseListener = new CourseListResponse(this);

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        adapter = new RecommendAdapter(getActivity());
        User user = UserUtil.getInstance().getUser();
        if (user != null) {
            ageSection = user.getAgeSectionType();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflate) {

        rootView = inflate.inflate(R.layout.fragement_find_new_course, null);
        /** 初始化控件 */
        listView = (XListView) rootView.findViewById(R.id.listView);
        rootView.findViewById(R.id.imgShaw);

        /** 设置控件 */
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(1);
        listView.setRefreshListener(listViewListener);
        // Pull-to-refresh and load-more both start enabled; listViewListener handles them.
        listView.setLoadMoreEnabled(true);
        listView.setRefreshEnabled(true);
        listView.setAdapter(adapter);
        bindLoadingInfo(rootView);
        setLoadingCallback(loadingListener);
        listView.setOnItemClickListener(this);

        /* 初始化年龄 */
        ageText = (TextView) rootView.findViewById(R.id.tvAge);
        // ageMap, filled through setAgeMap, gives the label for the current section.
        String ageStr = ageMap.get(ageSection);
        ageText.setText(ageStr);
        RelativeLayout reAge = (RelativeLayout) rootView.findViewById(R.id.reAge);
        reAge.setOnClickListener(new CourseSortButtonClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        String tag = TAG;
        showRecommend(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        String tag = TAG;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void setAgeMap(Map<Integer, String> ageMaps) {
        super.setAgeMap(ageMaps);
        String tag = TAG;
    }


    /** 加载推荐课程信息 */
    public void loadRecommend() {
        // Sending clears canLoad, so repeated calls send nothing until it is set back to true.
        if (canLoad) {
            FragmentActivity activity = c();
            int pageCount = pageSize;
            int pageIndex = page;
            String ageString = String.valueOf(ageSection);
            ResponseListener listener = responseListener;
            HttpRequest request = new HttpRequest(ApiConstants.getNewCoursesByAgeUrl(pageCount, pageIndex, ageString));
            request.setParser(new ApiResultParser(Course.class, true));
            request.setListener(listener);
            RequestManager.getInstance(activity).addRequest(request);

            // The request is already queued; the loading view appears only for page 1 on the first
            // load with no rows shown.
            if (page == 1 && isFirstLoad && (courses == null || courses.size() == 0)) {
                showLoadingInfo(0, listView);
            }
            String tag = TAG;
            canLoad = false;
        }
    }

    private XListView.RefreshListener listViewListener = new CourseListScrollListener(this);

    private LoadingInfo.OnRetryListener loadingListener = new LoadingInfo.OnRetryListener() {
        @Override
        public void onRetry() {
            // Restarts as a first load of page 1 and turns load-more back on, then shows the cache
            // and fetches again through showRecommend(null).
            page = 1;
            isFirstLoad = true;
            listView.setLoadMoreEnabled(true);
            String tag = TAG;
            showRecommend(null);
        }
    };

    /**
     * 结束列表刷新
     */
    void finishRefresh() {
        // Stops both spinners, whichever one started this load, and stamps the refresh time.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    public void showRecommend(List<Course> homeRecommend) {
        // null means no new rows: show the cached first page, and fetch while isFirstLoad holds.
        if (homeRecommend == null) {
            String tag = TAG;
            String msg = "initData() homeRecommend==null, mIsFirstLoad:" + isFirstLoad;
            if (page == 1) {
                // The cache key is the same URL that loadRecommend requests for page 1, so a page
                // 1 written below is read back here.
                courses = (List<Course>) DiskCache.readCache(ApiConstants.getNewCoursesByAgeUrl(pageSize, page, String.valueOf(ageSection)));
            }
            if (isFirstLoad) {
                loadRecommend();
            }
            adapter.setCourses(courses);
        } else {
            if (courses == null) {
                courses = new ArrayList<Course>();
            }
            // Page 1 replaces the list and refreshes the cache; later pages append, so 20 rows
            // plus a 12-row page 2 give 32.
            if (page == 1) {
                courses = homeRecommend;
                try {
                    DiskCache.writeCache(homeRecommend, ApiConstants.getNewCoursesByAgeUrl(pageSize, page, String.valueOf(ageSection)));
                } catch (IOException e) {
                    e.printStackTrace();
                } // write data to cache
            } else {
                courses.addAll(homeRecommend);
            }

            // 返回的数据不够一页
            if (homeRecommend.size() < pageSize) {
                // This counts the returned page only. For example, a 12-row page is under 20, so
                // load-more turns off.
                listView.setLoadMoreEnabled(false);
            }

            // Once real rows arrive, the spinners stop and the list takes the place of the loading
            // view.
            finishRefresh();
            showContent(listView);
            adapter.setCourses(courses);
        }
    }

    /**
     * 列表项的点击事件监听器
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions count header views, so they are shifted to index courses; with one header,
        // tapped position 3 becomes course 2.
        position -= listView.getHeaderViewsCount();
        String tag = TAG;
        String msg = "onItemClick() -- header count:" + listView.getHeaderViewsCount();
        // Taps that fall outside the course rows are ignored.
        if (position >= 0 && position < courses.size()) {
            // 打开课程详情
            ClassInfoActivity.start(getActivity(), courses.get(position).getId(), MusicInfo.TYPE_OTHER_PEOPLE);
        }
    }

    /** Drops the shown courses, e.g. when another age section is picked. */
    static void resetCourses(NewCourseFragment fragment) {
        fragment.courses = null;
    }

    /** Starts over from page 1, as the retry does. */
    static void refreshCourses(NewCourseFragment fragment) {
        fragment.loadingListener.onRetry();
    }

    /**
     * A separate click listener object; the list itself uses this fragment as its item click
     * listener.
     */
    public AdapterView.OnItemClickListener itemClickListener = new CourseSortItemClickListener(this);

}
