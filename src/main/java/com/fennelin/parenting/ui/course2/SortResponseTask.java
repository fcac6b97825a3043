/*
 * Applies one course-page reply to the sort fragment on the handler's thread. Code 1 with rows
 * feeds showCourses, stops the spinners, shows the content, and keeps load-more on only for a full
 * page. Code 1 without rows turns load-more off. Code 2 shows a time-out toast, and any other code
 * shows a failure toast. After an empty or failed reply, the empty or loading view appears only
 * when page 1 has nothing to show.
 */
package com.fennelin.parenting.ui.course2;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class SortResponseTask implements Runnable {
    private CourseSortResponseListener responseListener;
    private final int code;
    private final Object result;

    SortResponseTask(CourseSortResponseListener responseListener, int code, Object result) {
        this.responseListener = responseListener;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {

        if (code == 1 && result != null) {
            List<Course> tCourses = (List<Course>) ((MyApiResult) result).getResult();
            if (tCourses != null && tCourses.size() > 0) {
                responseListener.fragment.showCourses(tCourses);
                responseListener.fragment.listView.stopRefresh();
                responseListener.fragment.listView.stopLoadMore();
                responseListener.fragment.listView.setRefreshTime("刚刚");
                responseListener.fragment.showContent(responseListener.fragment.listView);
                // With pageSize 10, a 7-row page means the rows have run out, so load-more is
                // turned off; exactly 10 rows leaves it on for the next page.
                if (tCourses.size() < responseListener.fragment.pageSize) {
                    responseListener.fragment.listView.setLoadMoreEnabled(false);
                } else {
                    responseListener.fragment.listView.setLoadMoreEnabled(true);
                }
            } else {
                // 后台返回了空数据
                // 无更多 数据
                responseListener.fragment.listView.setLoadMoreEnabled(false);
                // The page-1 and empty checks keep rows already shown in place when a later page
                // comes back empty.
                if (responseListener.fragment.page == 1
                        && (responseListener.fragment.courses == null || responseListener.fragment.courses.size() == 0)) {
                    responseListener.fragment
                            .showLoadingMessage(0,
                                    responseListener.fragment.listView);
                }

            }
        } else if (code == 2) {
            if (responseListener.fragment.page == 1
                    && (responseListener.fragment.courses == null || responseListener.fragment.courses.size() == 0)) {
                responseListener.fragment.showLoading(responseListener.fragment.listView);
            }
            Toast.makeText(responseListener.fragment.getActivity(), R.string.time_out, Toast.LENGTH_SHORT)
                    .show();
            // Load-more also stays off after a failed reply, so no further page is requested from
            // the footer.
            responseListener.fragment.listView.setLoadMoreEnabled(false);
        } else {
            if (responseListener.fragment.page == 1
                    && (responseListener.fragment.courses == null || responseListener.fragment.courses.size() == 0)) {
                responseListener.fragment.showLoading(responseListener.fragment.listView);
            }
            Toast.makeText(responseListener.fragment.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT)
                    .show();
            responseListener.fragment.listView.setLoadMoreEnabled(false);
        }

    }
}
