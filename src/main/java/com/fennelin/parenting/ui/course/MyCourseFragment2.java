/*
 * Shows the user's header and a list of recommended courses. showCourses(null) reads page one from
 * a disk cache keyed by the request URL and, while isFirstLoad is true, calls loadCourses. The
 * response comes back through CourseListCallback2 and CourseListTask on handler23, which show the
 * list and write it to the cache. page, isFirstLoad, canRequest and courses are shared with the
 * listeners and receivers in this package, which reset them before reloading. a() registers
 * userReceiver and s() unregisters it, so a() must run before s().
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.AppInfo;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.ui.activity.CollectCourseActivity;
import com.fennelin.parenting.ui.activity.DownloadActivity;
import com.fennelin.parenting.ui.activity.MyCourseActivity;
import com.fennelin.parenting.ui.activity.UserInfoActivity;
import com.fennelin.parenting.ui.adapter.CourseAdapter2;
import com.fennelin.parenting.ui.widget.CircularImageView;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.PlayBarView;
import com.fennelin.parenting.ui.widget.list.ImgListView;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.List;

/**
 * @desc 我的课程界面
 */
public class MyCourseFragment2 extends BaseCourseFragment implements View.OnClickListener {
    public static final String TAG = MyCourseFragment2.class.getSimpleName();
    private CourseAdapter2 adapter = null;

    /**
     * Set only from the disk cache in showCourses; a null value tells CourseListTask that nothing
     * cached is on screen.
     */
    List<Course> courses = null;

    ImgListView listView;

    /** 是否可以刷新 */
    boolean canRequest = true;
    /**当前加载页:默认从第一页开始*/
    int page = 1;

    /**加载个数*/
    private int pageSize = 10;

    /** 是否第一次加载数据(是:自动加载;否:手动加载) */
    boolean isFirstLoad = true;

    View headView = null;

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the fragment; response tasks and messages run there.
     */
    Handler handler23 = new CourseHandler(this);

    /**
     * CourseListTask passes it to ApiRequests.login on a 401 response.
     */
    public ResponseListener loginCallback = new LoginResponseListener(this);

    private ResponseListener courseCallback = new CourseListCallback2(this);

    // 设置点击和加载回调
    private LoadingInfo.OnRetryListener loadingListener = new RetryListener(this);

    /**
     * 用户信息修改接收器
     */
    private BroadcastReceiver userReceiver;

    public MyCourseFragment2() {
        // 刷新监听与回调创建后未被保存使用
        new PullRefreshListener(this);
        // userReceiver must exist before a() registers it, which is why it is created in the
        // constructor.
        userReceiver = new UserChangeReceiver(this);
        new CourseResponseCallback(this);
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        // This is the same action string UserChangeReceiver checks, so only this broadcast
        // triggers a header rebind and a reload.
        filter.addAction("UserUtil.Action");
        c().registerReceiver(userReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_myclass, null);
        // The adapter is created before bindHeader runs below, because bindHeader uses its image
        // loader and options.
        adapter = new CourseAdapter2(c());
        adapter.clearCache();
        listView = (ImgListView) v.findViewById(R.id.listView);
        listView.disableScroll();
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setSelector(R.drawable.list_item_noback_selector);

        PlayBarView playBar = (PlayBarView) v.findViewById(R.id.viewPlayBar);
        playBar.setVisibility(View.GONE);
        playBar.detach();

        headView = LinearLayout.inflate(c(), R.layout.home_head, null);
        // The height comes from the size_195 dimension in pixels and the width from the first
        // element of getScreenSize; both go to ImgListView.setRatio.
        float imgRatio = c().getResources().getDimension(R.dimen.size_195);
        int[] size = AppInfo.getScreenSize(c());
        int imgWidth = size[0];
        listView.setRatio(imgWidth, imgRatio);

        listView.setHeaderView(headView);
        bindHeader(headView);
        listView.setAdapter(adapter);

        bindLoadingInfo(v);
        setLoadingCallback(loadingListener);

        return v;
    }

    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        LocalMusicManager.getInstence().getAllMusic();
        // Because isFirstLoad starts true, this reads the cache and also starts the first network
        // request.
        showCourses(null);
    }

    @Override
    public final void p() {
        super.p();
    }

    @Override
    public final void s() {
        super.s();
        // 注销监听
        c().unregisterReceiver(userReceiver);
    }

    /**
     * 绑定头部信息
     * @param v
     */
    void bindHeader(View v) {
        CircularImageView avatarIco = (CircularImageView) v.findViewById(R.id.image_head);
        TextView nickName = (TextView) v.findViewById(R.id.text_baby_name);
        //等级称号
        TextView gradeTitle = (TextView) v.findViewById(R.id.text_baby_age);
        v.findViewById(R.id.text_state);
        // Without stored user info the texts, avatar and click listeners are left unset, so header
        // taps do nothing.
        UserInfo u = UserUtil.getInstance().getUserInfo();
        if (u != null) {
            nickName.setText(u.getUser().getName());
            gradeTitle.setText(u.getUser().getBabyTitle());

            // The border width is the size_4 dimension truncated to whole pixels; for example, 4.5
            // becomes 4.
            int imgRatio = (int) c().getResources().getDimension(R.dimen.size_4);
            avatarIco.setBorderWidth(imgRatio);
            // Sex 1 gets test_head and any other value head_boy; a non-empty head image URL then
            // replaces it through the adapter's image loader.
            if(u.getUser().getSex() == 1){
                avatarIco.setImageResource(R.drawable.test_head);
            }else{
                avatarIco.setImageResource(R.drawable.head_boy);
            }
            if (u.getUser().getHeadImg() != null && !"".equals(u.getUser().getHeadImg())){
                adapter.getImageLoader().displayImage( u.getUser().getHeadImg(), avatarIco, adapter.getImageOptions());
            }

            LinearLayout info = (LinearLayout) v.findViewById(R.id.layout_source_download);
            LinearLayout myBook = (LinearLayout) v.findViewById(R.id.layout_my_source);
            LinearLayout mcollection = (LinearLayout) v
                    .findViewById(R.id.layout_collection_source);

            avatarIco.setOnClickListener(this);
            info.setOnClickListener(this);
            myBook.setOnClickListener(this);
            mcollection.setOnClickListener(this);
        }
    }

    // ---------------加载数据---------------------------------

    /**
     * 加载课程（新）:分页
     */
    public final void loadCourses() {
        // The URL is built from pageSize alone, and showCourses uses the same string as its cache
        // key, so requests, reads and writes all use one key.
        if (canRequest) {
            HttpRequest httpReq = new HttpRequest(ApiConstants.getRecommendCoursesUrl((int)pageSize));
            httpReq.setParser(new ApiResultParser(Course.class, true));
            httpReq.setListener(courseCallback);
            HttpManager.getInstance(c()).execute(httpReq);
            // The loading view is shown only for the first automatic load with nothing cached.
            if (page == 1 && isFirstLoad && courses == null) {
                showLoadingInfo(0, listView);
            }
        }
    }

    /**
     * 显示课程列表
     *
     * @param courseFromNet 从网络中加载的课程
     */
    public final void showCourses(List<Course> courseFromNet) {
        if (courseFromNet == null) {
            String message = "initData() homeRecommend==null, mIsFirstLoad:" + isFirstLoad;
            // Only page 1 is read from cache; for later pages courses keeps its value.
            if (page == 1) {
                Object obj = DiskCache.readCache(ApiConstants.getRecommendCoursesUrl((int)pageSize));
                courses = (List<Course>) obj;
            }

            // CourseListCallback2 clears isFirstLoad on any response, so later calls only
            // redisplay the cache unless a refresh or retry sets it again.
            if (isFirstLoad) {
                // 加载数据
                loadCourses();
            }

            // 显示在列表中
            adapter.setCourses(courses);
        } else {
            // 缓存数据
            if (page == 1) {
                // Only page 1 responses are cached, so a page 2 load from onLoadMore is shown but
                // not written; a write failure is only printed.
                try {
                    DiskCache.writeCache(courseFromNet, ApiConstants.getRecommendCoursesUrl((int)pageSize));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 显示数据
            showContent(listView);
            // The courses field is not updated from the network list.
            adapter.setCourses(courseFromNet);
        }

    }

    @Override
    public final void r() {
        super.r();
    }

    @Override
    public void onClick(View v) {
        // When showLoginDialog returns true nothing below runs; this check covers every header
        // view.
        if (UserUtil.getInstance().showLoginDialog(c())) {
            return;
        }
        switch (v.getId()) {
            case R.id.image_head:// 头像
                User u = UserUtil.getInstance().getUserInfo().getUser();
                // Users with status 2 get the login dialog instead of UserInfoActivity.
                if(u.getStatus() ==2){
                    UserUtil.getInstance().showLoginDialog(c());
                }else {
                    UserInfoActivity.start(c(), false);
                }
                break;

            case R.id.layout_source_download:// 下载课程
                DownloadActivity.start(c());
                break;

            case R.id.layout_my_source:// 我的课表
                MyCourseActivity.startDefault(c());
                break;

            case R.id.layout_collection_source:// 我的收藏
                CollectCourseActivity.start(c());
                break;


            default:
                break;
        }
    }
}
