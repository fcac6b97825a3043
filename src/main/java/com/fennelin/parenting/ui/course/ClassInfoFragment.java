/*
 * Shows one course: a list of its resources under a header with cover, author, counts and a
 * collect button, plus a title bar with back, edit and share buttons. Setup in a registers a
 * broadcast receiver and a PlayLogicManager observer, and s removes both. In between, b calls
 * applyCourse(null), which shows the disk-cached course for courseId and, on first load, requests
 * a fresh copy through loadData. Passing a fetched course to applyCourse caches it and shows the
 * list. Item taps and the play button go through playCourse, which builds a same-type MusicInfo
 * list and hands it to PlayLogicManager for audio or VideoPlayerActivity for video. The player
 * callbacks then move the adapter's highlight.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.AppInfo;
import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.manager.service.play.PlayListener;
import com.fennelin.parenting.ui.activity.VideoPlayerActivity;
import com.fennelin.parenting.ui.adapter.CourseAdapter3;
import com.fennelin.parenting.ui.dialog.MoreDialog;
import com.fennelin.parenting.ui.dialog.NewCourseDialog;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.PlayBarView;
import com.fennelin.parenting.ui.widget.list.ImgListView;
import com.fennelin.parenting.utils.BitmapUtil;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.DownloadUtil;
import com.fennelin.parenting.utils.UserUtil;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is itself the click listener for the header views, the list's item and long-click
 * listener, the player observer and the adapter's item and edit callback.
 */
public class ClassInfoFragment extends BaseCourseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PlayListener, CourseAdapter3.ItemClickListener {
    View rootView;
    private DisplayImageOptions imageOptions;
    public static final String TAG = ClassInfoFragment.class.getSimpleName();
    CourseAdapter3 adapter = null;
    ImgListView listView;
    Course course = null;
    String courseId;
    /**
     * The same key must be used for addObserver in a and deleteObserver in s, or the observer is
     * never removed.
     */
    private String observerName = "MusicPlay_ClassInfoFragement";
    View headView = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private float headHeight = 0;
    
    ImageView shadowImage;
    private float screenWidth = 0;
    /**
     * Registered in a for three actions and unregistered in s; the two calls must stay paired.
     */
    private BroadcastReceiver userReceiver = new CourseActionReceiver(this);// 广播接收器

    // 当前页面的列表类型
    int classType;
    String editedTitle;
    String editedContent;
    /**
     * Cleared by submitCourseInfo, so a second edit while one request is outstanding only shows a
     * toast.
     */
    boolean canEdit = true;

    /**
     * Only page 1 reads or writes the disk cache; refreshCourse resets it to 1.
     */
    int pageNumber = 1;
    /**
     * Gates both the course request in applyCourse(null) and the full-screen loading panel in
     * loadData.
     */
    boolean firstLoad = true;

    /**
     * ClassInfoResponseListener posts its results through this handler, so they run on the thread
     * that created the fragment.
     */
    Handler uiHandler = new Handler();

    private ResponseListener courseListener = new ResponseCallback(this);

    public ClassInfoFragment() {
        new RetryNetListener(this);
    }

    /**
     * super.a runs first so the base class still calls the onCreate2 hook. RGB_565 stores each
     * pixel in 2 bytes instead of the 4 of ARGB_8888, halving image memory. Cached in memory and
     * on disk, the same images are not fetched again on each header redraw.
     */
    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        IntentFilter aIntentFilter = new IntentFilter();
        aIntentFilter.addAction("UserUtil.Action");
        aIntentFilter.addAction("com.fennelin.parenting.editcourse");
        aIntentFilter.addAction("UserUtil.DeleteCourseItemAction");
        c().registerReceiver(userReceiver, aIntentFilter);

        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        PlayLogicManager.newInstance().addObserver(observerName, this);
    }

    /**
     * classType is read here for the adapter and in initListHeader, so setClassType must be called
     * before the view is built.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_myclass, null);
        listView = (ImgListView) rootView.findViewById(R.id.listView);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(1);
        listView.setCacheColorHint(c().getResources().getColor(R.color.transparent));
        headView = LinearLayout.inflate(c(), R.layout.myclass_head, null);
        headView.findViewById(R.id.layout_bottom);

        this.headHeight = c().getResources().getDimension(R.dimen.size_175);

        int[] screenSize = AppInfo.getScreenSize(c());
        // Index 0 of the returned size is used as the screen width.
        this.screenWidth = screenSize[0];
        // 设置比率
        listView.setRatio(screenWidth, headHeight);
        // setRatio above receives screen width and header height before the header view is
        // attached.
        listView.setHeaderView(headView);
        listView.setBackgroundResource(R.color.transparent);

        playBar = (PlayBarView) rootView.findViewById(R.id.viewPlayBar);
        // Attached under TAG; s calls detach to undo this.
        playBar.attach(TAG);

        adapter = new CourseAdapter3(c());

        adapter.setOwnerType(classType);
        adapter.enableAddFirst();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setItemClickListener(this);

        listView.setOnItemLongClickListener(this);

        // 显示右边编辑按钮
        adapter.showRightButtons();
        adapter.setEditClickListener(this);

        bindLoadingInfo(rootView);
        // Must follow bindLoadingInfo. loadingCallback is already set, because field initializers
        // run when the fragment is constructed.
        setLoadingCallback(loadingCallback);
        // This runs before any course is known, so the header first shows only the avatar and
        // default tag state.
        initListHeader(headView);

        shadowImage = (ImageView) rootView.findViewById(R.id.imgShaw);

        header = (Header) rootView.findViewById(R.id.viewHeader);
        header.setVisibility(View.VISIBLE);
        initHeader(header);
        listView.setOnScrollListener(new EmptyScrollListener());
        return rootView;
    }

    /**
     * Needs the list, header and adapter from onCreateView. It shows cached data at once and then
     * starts the network request.
     */
    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        applyCourse(null);
    }
    @Override
    public final void p() {
        super.p();
    }
    /**
     * Undoes the receiver and observer registration made in a and the play bar attach made in
     * onCreateView.
     */
    @Override
    public final void s() {
        super.s();
        c().unregisterReceiver(userReceiver);
        PlayLogicManager.newInstance().deleteObserver(observerName);
        playBar.detach();
    }

    /**
     * Called again after every applyCourse, so the title moves from the fixed label to the course
     * title once one is loaded. The share listener captures the title at call time, so it is
     * rebuilt on each call. Only TYPE_MYSELF pages get the edit button.
     */
    public final void initHeader(Header header) {
        header.setBackgroundResource(R.drawable.header_black_bg);
        View headView = header.findViewById(R.id.layout_parent);
        headView.setBackgroundResource(R.drawable.header_black_bg);

        TextView tvTitle = (TextView) headView.findViewById(R.id.tvTitle);
        tvTitle.setTextColor(c().getResources().getColor(R.color.white));
        String logMessage = "initHeadView() -- headView.getVisibility()" + header.getVisibility();

        String title = "我的课程表";
        if (course != null) {
            title = course.getTitle();
        }

        header.setTitle(title);

        header.setBack("", new FragmentFinishListener(this));
        // 添加编辑按钮
        if (classType == MusicInfo.TYPE_MYSELF) {
            this.header.setRightButton1(R.drawable.course_info_edit_selector,
                    new EditCourseClickListener(this));
        }
        this.header.setRightButton2(new ShareClickListener2(this, title));
    }

    /**
     * Holds the last flag sent by requestCollect, so LoginResultRunnable can resend the same
     * collect request after a login.
     */
    boolean isCancel;

    /**
     * Can be called repeatedly to redraw the header from the current course. The collect button's
     * tag holds a Boolean that onClick reads as the current collected state.
     */
    public final void initListHeader(View headView) {
        if (headView != null) {
            // 头像
            ImageView imgHead = (ImageView) headView.findViewById(R.id.image_head);
            // 宝贝名字
            TextView tvBabyName = (TextView) headView.findViewById(R.id.text_baby_name);
            // 宝贝年龄
            TextView tvBabyAge = (TextView) headView.findViewById(R.id.text_baby_age);
            // 收藏数
            TextView tvLoveCount = (TextView) headView.findViewById(R.id.text_class_love_count);
            // 收听数
            TextView tvListenCount = (TextView) headView.findViewById(R.id.text_class_listen_count);
            // 收藏按钮
            ImageView imgLove = (ImageView) headView.findViewById(R.id.img_love);
            // Starts as false so a tap before any course arrives is read as not yet collected.
            imgLove.setTag(false);

            // 课程封面
            ImageView imgCourse = (ImageView) headView.findViewById(R.id.imageView);

            UserInfo userInfo = UserUtil.getInstance().getUserInfo();
            // Sex 0 picks head_boy, and any other value or a missing user picks test_head. A
            // non-blank course head image below then replaces either one.
            if (userInfo != null && userInfo.getUser().getSex() == 0) {
                imgHead.setImageResource(R.drawable.head_boy);
            } else {
                imgHead.setImageResource(R.drawable.test_head);
            }

            if (course != null) {

                tvBabyName.setText(course.getUserName());
                tvBabyAge.setText(course.getAgeTitle());
                tvListenCount.setText(course.getNum()+"");

                if (course.getHeadImg() != null && !"".equals(course.getHeadImg().trim())) {
                    imageLoader.displayImage(course.getHeadImg(), imgHead, imageOptions);
                }

                if (course.getImg() != null && !"".equals(course.getImg().trim())) {
                    // Values with an http or https scheme go to the image loader. Anything else is
                    // treated as a local file path and decoded directly, and a null bitmap leaves
                    // the cover unchanged.
                    if (course.getImg().startsWith("http://") || course.getImg().startsWith("https://")) {

                        imageLoader.displayImage(course.getImg(), imgCourse, imageOptions);
                    } else {
                        Bitmap icon = BitmapUtil.getBitmapFromPath(course.getImg(), -1);
                        if (icon != null) {

                            imgCourse.setImageBitmap(icon);
                        }
                    }
                }
                tvLoveCount.setText(course.getCollectCount()+"");

                String logMessage = "initListHeadView() -- isCollect:" + course.isCollect();
                imgLove.setTag(course.isCollect());
                // The icon gets the inverted flag because setCollectIcon(v, false) draws the
                // filled icon. For example, isCollect true leads to setCollectIcon(false), which
                // shows course_collection.
                setCollectIcon(imgLove, !course.isCollect());
            }

            TextView tvListen = (TextView) headView.findViewById(R.id.txt_listen);
            TextView tvInfo = (TextView) headView.findViewById(R.id.txt_info);
            ImageView imgPlay = (ImageView) headView.findViewById(R.id.img_play);
            // The collect button is hidden on the user's own course, but its listener is still set
            // below.
            if (classType == MusicInfo.TYPE_MYSELF) {
                imgLove.setVisibility(View.GONE);
            }

            imgLove.setOnClickListener(this);
            imgPlay.setOnClickListener(this);
            tvListen.setOnClickListener(this);
            tvInfo.setOnClickListener(this);

        }
    }

    /**
     * Every child of the tapped view's parent must be a TextView. All of them are reset to the
     * default style, then only the tapped one is highlighted.
     */
    private void selectTab(View view) {
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                TextView tv = (TextView) parent.getChildAt(i);
                tv.setBackgroundResource(R.drawable.course_item_tab_def);
                tv.setTextColor(c().getResources().getColor(R.color.black));
            }
            view.setBackgroundResource(R.drawable.course_item_tab_selected);
            ((TextView) view).setTextColor(c().getResources().getColor(R.color.color_ff6637));
        }
    }

    /** 加载提示框的回调 */
    private LoadingInfo.OnRetryListener loadingCallback = new RetryNetListener(this);

    /**
     * loadData sends a request only while this is true; ClassInfoResponseListener sets it back to
     * true.
     */
    boolean needsRefresh = true;

    /**
     * 加载数据
     */
    public final void loadData() {
        if (needsRefresh) {
            ApiRequests.getCourse(c(), courseListener, courseId);
            if (pageNumber == 1 && firstLoad && course == null) {
                // With offset 0, showLoadingInfo already hides the list, and the next line hides
                // it again.
                showLoadingInfo(0, listView);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /** 回到第一页并重新填充数据 */
    void refreshCourse() {
        pageNumber = 1;
        firstLoad = true;
        applyCourse(null);
    }

    /**
     * 填充数据
     * 
     * @param homeRecommend
     */
    public final void applyCourse(Course homeRecommend) {
        if (homeRecommend == null) {
            String logMessage = "initData() homeRecommend==null, mIsFirstLoad:" + firstLoad;
            if (pageNumber == 1) {

                // The cache key is the course URL built from courseId, so each course has its own
                // entry. The in-memory course is replaced by whatever the cache returns.
                Course cacheRecommend = (Course) DiskCache.readCache(ApiConstants.getCourseUrl(courseId));
                course = cacheRecommend;
            }
            if (firstLoad) {
                loadData();
            }
            initListHeader(headView);
            initHeader(this.header);
            adapter.setCourse(course);
        } else {
            if (pageNumber == 1 ) {
                try {

                    // A failed write is only printed; the fresh course is still shown.
                    DiskCache.writeCache(homeRecommend, ApiConstants.getCourseUrl(courseId));
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
                course = homeRecommend;
            showContent(listView);
            initListHeader(headView);
            initHeader(this.header);
            adapter.setCourse(homeRecommend);
        }
        updateEmptyState();
    }

    /**
     * Handles the login response; see ClassInfoResponseListener.
     */
    public ResponseListener requestListener = new ClassInfoResponseListener(this);

	/**
	 * With one row or fewer to display, the list view is handed to the adapter. Both branches set
	 * the same transparent background.
	 */
	void updateEmptyState() {
		String logMessage = "showNoDateByAdapterCount() -- bottom:"+listView.getBottom()+"; child count:"+listView.getChildCount();
    	if (adapter.getDisplayCount() <= 1) {
    		listView.setBackgroundResource(R.color.transparent);
    		adapter.setListView(listView);
    	}else {
    		listView.setBackgroundResource(R.color.transparent);
		}
    }

    @Override
    public final void r() {
        super.r();
    }

    /**
     * Must be set before b runs, because loadData and the cache key use it.
     */
    public final void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public final void setClassType(int classType) {
        this.classType = classType;
    }

    /**
     * The listen tab uses mode 0 with 1px dividers, and the info tab uses MODE_INFO with none.
     * Each tab re-checks the empty state under the new mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_listen: {
                selectTab(v);
                listView.setDividerHeight(1);

                adapter.setMode(0);
                updateEmptyState();
            }
            break;
            case R.id.txt_info: {
                listView.setDividerHeight(0);
                selectTab(v);

                adapter.setMode(CourseAdapter3.MODE_INFO);
                updateEmptyState();
            }
            break;
            // The dialog is pre-filled with the current introduction, with null shown as empty,
            // and BridgeListener receives the result.
            case R.id.btn_edit_course_name: {
                NewCourseDialog dialog = new NewCourseDialog(c());
                dialog.setTitle("编辑介绍");
                if (course != null) {
                    dialog.setInputTitle(null);
                    dialog.setInfo(course.getContent() == null ? "" : course.getContent());
                }
                dialog.setCallback(new BridgeListener(this));
                dialog.showModal();

            }
            break;
            // Acts only when showLoginDialog returns false. A null tag becomes the string "null",
            // which parses to false. The request sends the current state as isCancel and the icon
            // is drawn for the opposite state. For example, tag true sends isCancel=true, shows
            // course_collection_def and stores false.
            case R.id.img_love: {
                // 收藏
                if (!UserUtil.getInstance().showLoginDialog(c())) {

                    boolean isCollect = Boolean.valueOf(String.valueOf(v.getTag()));
                    {

                        requestCollect(isCollect);
                        setCollectIcon(v, isCollect);
                        v.setTag(!isCollect);
                    }
                }
            }
            break;
            case R.id.img_play:
                Toast.makeText(c(), "播放全部", Toast.LENGTH_SHORT).show();
                // Starts from the first resource, in online mode (type 1).
                playCourse(c(), 0, course, 1, classType);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /** 提交编辑后的课程介绍，上一次请求未返回时只做提示 */
    void submitCourseInfo(String title, String content) {
        if (canEdit) {
            canEdit = false;
            editedTitle = course.getTitle();
            editedContent = content;
            ApiRequests.modifyCourse(c(), courseId, title, content, editListener);
        } else {
            Toast.makeText(c(), "编辑介绍的请求已经发送，请稍候!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * false draws course_collection and true draws course_collection_def, so callers pass the
     * inverted collected state. A null view is ignored.
     */
    static void setCollectIcon(View v, boolean isCollect) {
        if (v != null) {
            ImageView imgLove = (ImageView) v;
            if (!isCollect) {
                imgLove.setImageResource(R.drawable.course_collection);
            } else {
                imgLove.setImageResource(R.drawable.course_collection_def);
            }
        }
    }

    /**
     * LoginResultRunnable reads this: 0 reloads the course after login and 1 resends the collect
     * request.
     */
    int loginAction = 0;
    ResponseListener editListener = new CourseTableCallback(this);
    

    private ResponseListener likeListener = new CollectCallback(this);

    /**
     * The flag is stored in isCancel before sending so a login retry can reuse it. The server
     * reply is parsed as a Boolean and delivered to likeListener.
     */
    void requestCollect(boolean isCollect) {
        isCancel = isCollect;
        FragmentActivity activity = c();
        HttpRequest request = new HttpRequest(ApiConstants.collectCourseUrl);
        request.setParser(new ApiResultParser(Boolean.class, false));
        request.setListener(likeListener);
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", this.courseId);
        params.put("token", ApiConstants.token);
        params.put("isCancel", new StringBuilder(String.valueOf(isCollect)).toString());
        HttpManager.getInstance(activity).request(request, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int dataPosition = adapter.toDataPosition(position);
        if (dataPosition != adapter.getSelectedIndex()
                && CommonUtils.isWifi(c(), new ChoiceListener(this, position, dataPosition))) {
            adapter.selectItem(position);
            playCourse(c(), dataPosition, course, 1, classType);
        }
    }

    /**
     * 给播放器传数据
     * 
     * @param index
     * @param course
     * @param type
     * @param musictype
     */
    public static void playCourse(Context context, int index, Course course, int type, int musictype) {
        int sourceType = -1;
        int position = index;
        int musicInfosSize;
        List<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
        EcdResource ecdResource = null;

        // An out-of-range index, a null course or a null resource list plays nothing.
        if (!(course != null && course.getEcdResources() != null && index < course.getEcdResources().size()
                && index >= 0)) {
            return;
        }

        if (course.getEcdResources() != null) {
            ecdResource = course.getEcdResources().get(index);
            if (ecdResource != null) {
                sourceType = ecdResource.getType();
            }

            for (int j = 0; j < course.getEcdResources().size(); j++) {
                MusicInfo musicInfo = new MusicInfo();

                musicInfo.setTitle(course.getEcdResources().get(j).getTitle());
                musicInfo.setNetUrl(course.getEcdResources().get(j).getFile());
                musicInfo.setCouresType(musictype);
                musicInfo.setCourseId(course.getId());

                if (type != 1) {
                    musicInfo.setLocalUrl(course.getEcdResources().get(j).getFile()); // 遍历所有的本地路径
                    musicInfo.setDownloaded(true);
                }
                musicInfo.setImageUrl(course.getImg());
                musicInfo.setFileID(course.getEcdResources().get(j).getId());
                musicInfo.setPlayNum((int) course.getEcdResources().get(j).getNum());
                musicInfo.setDisplayName(course.getEcdResources().get(j).getTitle());

                // 只保留与所选资源同类型的条目
                if (course.getEcdResources().get(j).getType() == sourceType) {
                    musicInfos.add(musicInfo);
                }
            }

            // 找到所选资源在过滤后列表中的位置，找不到时沿用传入的index
            for (int i = 0; i < musicInfos.size(); i++) {
                if (ecdResource != null && musicInfos.get(i).getFileID() != null) {
                    if (musicInfos.get(i).getFileID().equals(ecdResource.getId())) {
                        position = i;
                        break;
                    }
                }
            }

            musicInfosSize = musicInfos.size();
            String logMessage = "play() -- the position is:" + position + "; musicInfos.size():" + musicInfosSize + "; sourceType:"
                    + sourceType + "; type:" + type;

            // Type 2 is handled as audio and type 3 as video; any other type plays nothing. For
            // audio, a type other than 1 or 2 stops the player and plays without loading a new
            // list.
            if (sourceType == 2) {
                PlayLogicManager.newInstance().stop();
                // 说明是音频
                if (type == 1) {
                    PlayLogicManager.newInstance().setOnlineMusicInfo2(musicInfos, position);
                } else if (type == 2) {
                    PlayLogicManager.newInstance().setLoaclMusicInfo(musicInfos, position);
                }

                if (course != null) {
                    Fennelin.getInstance().setCurrentTrack(course.getTitle());
                }
                PlayLogicManager.newInstance().play();
            } else if (sourceType == 3) {
                // 说明是视频
                VideoPlayerActivity.playList = musicInfos;// 给VideoPlayerActicvity赋值

                PlayLogicManager.newInstance().stop();
                // playList was assigned just above, so position refers to the filtered list built
                // here.
                VideoPlayerActivity.start(context, position);
            }
        }
    }

    /**
     * The adapter's position is used directly as the data index, unlike onItemLongClick, which
     * converts it first.
     */
    @Override
    public final void onItemClick2(int position) {
        showSongDialog(position);
    }

    /**
     * Always returns null.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onError(int error1, int error2) throws RemoteException {
        // Error, completion, stop and buffer-complete all clear the highlight with index -1.
        adapter.selectItem(-1);
    }

    @Override
    public void onPreparing() throws RemoteException {
        adapter.updateCurrentPlay(true);
        
        // For example, selected index 3 scrolls to position 5. With nothing selected (-1) the
        // target is 1, which still passes the check.
        int position = adapter.getSelectedIndex() + 2;
        if (course != null && course.getEcdResources() != null &&
        		position >= 0) {
        	listView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onPrepared() throws RemoteException {

    }

    @Override
    public void onStartBuffer() throws RemoteException {

    }

    @Override
    public void onBufferingUpdate(int percent) throws RemoteException {

    }

    @Override
    public void onStartPlay() throws RemoteException {
        adapter.updateCurrentPlay(true);
    }

    @Override
    public void onMusicPause() throws RemoteException {
    }

    @Override
    public void onProgressChanged(int progress) throws RemoteException {

    }

    @Override
    public void onCompletion() throws RemoteException {
        adapter.selectItem(-1);
    }

    @Override
    public void onMusicStop() throws RemoteException {
        adapter.selectItem(-1);
    }

    @Override
    public void onBufferComplete() throws RemoteException {
        adapter.selectItem(-1);
    }

    @Override
    public void onBuffer() throws RemoteException {

    }

    @Override
    public void onCacheUpdate(long bytesPersecond) throws RemoteException {

    }

    @Override
    public void onOnlineMusicBufferingUpdate(int percent) throws RemoteException {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getMode() == 0) {
            showSongDialog(adapter.toDataPosition(position));
            return true;
        }
        return false;
    }

    private MoreDialog musicDialog = null;

    /**
     * An out-of-range position still creates a dialog but never shows it. Media type maps resource
     * type 3 to 1 and every other type, including 2, to 2.
     */
    private void showSongDialog(int position) {
        musicDialog = new MoreDialog(c());

        MusicInfo musicInfo = new MusicInfo();
        if (course != null && course.getEcdResources() != null && position >= 0 && position < course.getEcdResources().size()) {
            boolean isDownloaded = DownloadUtil.getInstance().hasSongInLocal(course.getEcdResources().get(position).getId());
            musicInfo.setNetUrl(course.getEcdResources().get(position).getFile());
            musicInfo.setTitle(course.getEcdResources().get(position).getTitle());
            musicInfo.setArtist(course.getEcdResources().get(position).getAuthor());
            musicInfo.setFileID(course.getEcdResources().get(position).getId());
            musicInfo.setDownloaded(isDownloaded);
            musicInfo.setTypeMedia(course.getEcdResources().get(position).getType() == 2 ? 2 : (course.getEcdResources()
                    .get(position).getType() == 3 ? 1 : 2));
            musicDialog.showMusic(musicInfo);
            if (isDownloaded) {
                musicDialog.showDownloaded();
            }
            musicDialog.show();
        }

    }

}
