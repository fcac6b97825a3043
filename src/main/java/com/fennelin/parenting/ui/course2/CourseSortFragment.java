/*
 * Shows one course category's courses in a paged list, sorted by the key given to setCategory,
 * under a header that closes the screen or pops up the category's description. onActivityCreated2
 * calls showCourses(null), which shows the cached first page and, while hasMore is set, starts
 * loadCourses. The HTTP reply goes through CourseSortResponseListener and SortResponseTask back
 * into showCourses with the new rows. The loading flag allows one request at a time, and
 * SortListViewListener drives load-more paging. loadCourses reads category without a null check,
 * so setCategory must come first.
 */
package com.fennelin.parenting.ui.course2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.CourseCategory;
import com.fennelin.parenting.ui.adapter.CourseAdapter2;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.PlayBarView;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestManager;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类列表
 */
public final class CourseSortFragment extends BaseCourseFragment {
    /**
     * When null, the header title is empty and showCourses does nothing beyond binding an adapter.
     */
    CourseCategory category; // 课程分类
    private String sortKey; // 课程排序类型
    PopupWindow descriptionPopup = null; // 课程分类简介PopupWindow
    ImageView shadowView; // 简介弹窗显示时的阴影

    XListView listView; // 列表
    private CourseAdapter2 adapter; // 列表adapter
    List<Course> courses; // 当前列表中的数据

    /**
     * Cleared when a request is sent and set again by CourseSortResponseListener, so load-more
     * cannot stack requests.
     */
    boolean loading = true; // 是否可以执行加载
    /**
     * Page index starting at 1; page 1 replaces the list and is cached, while higher pages are
     * appended.
     */
    int page = 1;
    /**
     * Rows asked for per request; SortResponseTask compares the reply size with this to decide
     * whether load-more stays on.
     */
    int pageSize = 10;
    /**
     * Cleared on every response, so only the first showCourses(null) call starts a fetch.
     */
    boolean hasMore = true;

    private ResponseListener responseListener = new CourseSortResponseListener(this);
    /**
     * Built with the fragment, so posted tasks run on the looper of the thread that constructed
     * it.
     */
    Handler handler = new Handler();

    public CourseSortFragment() {
        new RefreshReceiver2(this);
    }

    public void setCategory(CourseCategory category, String order) {
        this.category = category;
        this.sortKey = order;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_find_sort, null);
        listView = (XListView) root.findViewById(R.id.listView);
        playBar = (PlayBarView) root.findViewById(R.id.viewPlayBar);
        shadowView = (ImageView) root.findViewById(R.id.imgShaw);
        playBar.attach("InfoFragment");
        listView.setSelector(R.drawable.list_item_noback_selector);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setRefreshListener(listViewListener);
        // Paging and pull-to-refresh start off; SortResponseTask turns load-more on once a full
        // page arrives.
        listView.setLoadMoreEnabled(false);
        listView.setRefreshEnabled(false);
        adapter = new CourseAdapter2(getActivity());
        CourseAdapter2.clearCache();
        listView.setAdapter(adapter);
        bindLoadingInfo(root);
        // Retry on the loading view goes to EmptyLoadingListener, which does nothing.
        setLoadingCallback(loadingListener);

        header = (Header) root.findViewById(R.id.viewHeader);
        String titleText = category != null ? category.getName() : "";
        header.setTitle(titleText);
        header.setBackIcon(R.drawable.btn_header_back_selector, new BackClickListener(this));
        header.setRightTextButton("简 介", new DescriptionClickListener(this));
        return root;
    }

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        // Runs after onCreateView, since showCourses needs listView and the adapter bound there.
        showCourses(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with playBar.attach in onCreateView.
        playBar.detach();
    }

    /**
     * 显示课程分类介绍弹窗
     */
    public void showDescription(String description) {
        // The popup and its text are built only when none exists; PopupDismissListener clears the
        // reference, so each opening after a dismissal reads the description afresh.
        if (descriptionPopup == null) {
            LayoutInflater inflater =
                    (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_description, null);
            TextView descriptionText = (TextView) popupView.findViewById(R.id.tvDescription);
            descriptionText.setText(description);
            descriptionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        descriptionPopup.setFocusable(true);
        descriptionPopup.setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        descriptionPopup.setBackgroundDrawable(new BitmapDrawable());
        descriptionPopup.setAnimationStyle(R.style.PopupAnimation2);
        descriptionPopup.showAsDropDown(header, 0, 0);
        descriptionPopup.update();
        shadowView.setVisibility(View.VISIBLE);
        descriptionPopup.setOnDismissListener(new PopupDismissListener(this));

    }

    public void loadCourses() {
        if (loading) {
            loading = false;
            // The full-screen loading view appears only for a first page with nothing shown yet;
            // later pages keep the current rows visible.
            if (page == 1 && (courses == null || courses.size() == 0)) {
                showLoadingInfo(0, listView);
            }
            FragmentActivity activity = c();
            HttpRequest request = null;
            int pageIndex = page;
            int size = pageSize;
            String categoryName = category.getName();
            String sortType = sortKey;
            ResponseListener listener = responseListener;
            String encode = null;
            try {
                // The category name goes into the query string, so it is URL-encoded as UTF-8.
                encode = URLEncoder.encode(categoryName, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // The reply reaches responseListener, which posts SortResponseTask to handler; that
            // task passes the parsed rows to showCourses.
            request = new HttpRequest(ApiConstants.getCoursesByCategoryUrl(size, pageIndex, encode, sortType));
            request.setParser(new ApiResultParser(Course.class, true));
            request.setListener(listener);
            RequestManager.getInstance(activity).addRequest(request);
        }
    }


    public void showCourses(List<Course> allCourses) {
        if (listView.getAdapter() == null) {
            adapter = new CourseAdapter2(getActivity());
            CourseAdapter2.clearCache();
            listView.setAdapter(adapter);
        }
        if (category != null) {
            // null means no new rows: show the cached first page at once, and fetch only while
            // hasMore is still set.
            if (allCourses == null) {
                if (page == 1) {
                    courses = (List<Course>) DiskCache.readCache(ApiConstants.getCoursesByCategoryUrl(page, pageSize, category.getName(), sortKey));
                }
                if (hasMore) {
                    loadCourses();
                }
                adapter.setCourses(courses);
                adapter.notifyDataSetChanged();
            } else {
                // 返回的数据不为空
                if (allCourses.size() != 0) {
                    if (courses == null) {
                        courses = new ArrayList<Course>();
                    }
                    // 第一页， 将数据清空
                    if (page == 1) {
                        // Page 1 replaces the list and is written to the cache for the next
                        // opening of this screen.
                        courses = allCourses;
                        try {
                            DiskCache.writeCache(courses, ApiConstants.getCoursesByCategoryUrl(page, pageSize, category.getName(), sortKey));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } // write data to cache

                    } else {
                        // Later pages append: with pageSize 10, after page 2 the list holds 20
                        // rows.
                        courses.addAll(allCourses);
                    }
                    adapter.setCourses(courses);
                    adapter.notifyDataSetChanged();
                } else {
                    // 返回了空数据，且列表为空
                    if (courses == null || courses.size() == 0) {
                        // Nothing arrived and nothing is shown, so the list gives way to the
                        // loading view.
                        showLoading(listView);
                    }
                }
            }
        }
    }

    private XListView.RefreshListener listViewListener = new SortListViewListener(this);

    private LoadingInfo.OnRetryListener loadingListener = new EmptyLoadingListener();

}
