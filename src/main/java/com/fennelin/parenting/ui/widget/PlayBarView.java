/*
 * Shows a playback bar for the track that PlayLogicManager reports as current, with its title,
 * cover, play or pause button, seek progress and a popup list of the current play list.
 * Construction inflates the layout, wires the buttons and registers a broadcast receiver on the
 * given context. attach(tag) then fills the views, reads progress and registers the view as a
 * player observer under that tag. detach() undoes both registrations. Some player callbacks are
 * posted through the handler so they run on the thread that built the view, while others touch the
 * widgets directly.
 */
package com.fennelin.parenting.ui.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.play.PlayListener;
import com.fennelin.parenting.ui.adapter.PlayingListAdapter;
import com.fennelin.parenting.utils.PopWindowUtil;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PlayBarView extends RelativeLayout implements View.OnKeyListener,
        PlayListener {

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this view, normally the UI thread.
     */
    Handler handler = new Handler();

    private static String actionName = "play_bar_view_action";
    /**
     * This is the key under which the view is added to and removed from the observer set, so
     * detach() must see the same value that attach() stored.
     */
    private String tag = "PlayBarView";

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;

    // 正在播放的歌曲
    private MusicInfo currentMusic;
    private TextView titleText;
    private ImageView logoView;
    SeekBar progressBar;
    ImageButton playButton;
    private ImageButton nextButton;
    ImageButton menuButton;
    private ImageView loadingView;
    private Animation loadingAnimation;
    PlayingListAdapter playListAdapter;
    PopupWindow popup;
    ListView playList;
    View bottomView;
    private TextView locationText;

    /**
     * Built at field initialisation, before any constructor body runs, so initViews can register
     * it and detach() always finds it non-null.
     */
    private BroadcastReceiver receiver = new PlayStateReceiver();

    public PlayBarView(Context context) {
        super(context);
        initViews(context);
    }

    public PlayBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Order matters: refreshView caches currentMusic, which updateProgress reads, so swapping
     * these two calls would fill the progress from an older track or leave it untouched.
     */
    public final void attach(String tag) {
        this.tag = tag;
        this.refreshView();
        this.updateProgress();
        // 注册观察者
        PlayLogicManager.newInstance().addObserver(tag, this);
    }

    private void initViews(Context context) {

        setOnKeyListener(this);

        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_play_bar, null);
        view.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);
        this.setFocusable(true);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.tvAuth);
        logoView = (ImageView) view.findViewById(R.id.imgLogo);
        progressBar = (SeekBar) view.findViewById(R.id.sbProgress);
        playButton = (ImageButton) view.findViewById(R.id.btnPlay);
        nextButton = (ImageButton) view.findViewById(R.id.btnNext);
        menuButton = (ImageButton) view.findViewById(R.id.btnPlaying);
        loadingView = (ImageView) view.findViewById(R.id.imgLoading);
        // Registered on the constructor's context, which super(context) also stores, so detach()
        // can unregister through getContext().
        context.registerReceiver(receiver, new IntentFilter(actionName));

        view.setOnClickListener(new OpenPlayerClickListener(this));

        playButton.setOnClickListener(new PlayPauseClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        menuButton.setOnClickListener(new PlaylistMenuClickListener(this));

    }

    /**
     * 更新播放进度，总时长未设置时一并设置
     */
    static void setPlayProgress(PlayBarView view, int progress) {
        // Max stays 0 until the manager reports a non-zero duration, and each call retries. For
        // example, with max 0 and duration 0 only the progress is set, and with duration 215000
        // the max becomes 215000 once and is not read again.
        if (view.progressBar != null) {
            view.progressBar.setProgress(progress);
            if (view.progressBar.getMax() == 0) {
                int duration = PlayLogicManager.newInstance().getDuration();
                if (duration != 0) {
                    view.progressBar.setMax(duration);
                }
            }
        }
    }

    /**
     * 当前播放列表是否还有下一首
     */
    static boolean hasNextMusic() {
        // Passes the manager's own current list and position back into its checkHasNext, so the
        // answer always reflects the list currently being played.
        int curPosition = PlayLogicManager.newInstance().getmCurPosition();
        return PlayLogicManager.newInstance()
                .checkHasNext(PlayLogicManager.newInstance().getCurrentPlayList(), curPosition, true);
    }

    /**
     * 刷新视图
     */
    final void refreshView() {

        // Cached here for updateProgress. When the manager has no current track, the title and
        // cover keep their previous content, but the button below is still updated.
        currentMusic = PlayLogicManager.newInstance().getmCurMusic();
        if (currentMusic != null) {
            // 设置标题
            titleText.setText(currentMusic.getTitle());
            // 加载封面图片
            imageLoader.displayImage(currentMusic.getImageUrl(), logoView, imageOptions);
        }

        // 设置播放按钮
        if (PlayLogicManager.newInstance().getIsPlaying()) {
            playButton.setBackgroundResource(R.drawable.btn_music_bar_stop_selector);
        } else {
            playButton.setBackgroundResource(R.drawable.btn_music_bar_play_selector);
        }

        updateLocation();

    }

    /**
     * locationText is only assigned by showPlayingList, so before the popup is first built this
     * does nothing.
     */
    private void updateLocation() {
        if (locationText != null && Fennelin.getInstance().getCurrentTrack() != null) {
            locationText.setText("所在位置:" + Fennelin.getInstance().getCurrentTrack());
        }
    }

    final void updateProgress() {

        // Uses the track snapshot taken by the last refreshView, not a fresh query. The duration
        // is narrowed to int, and the secondary (loaded) progress is reset to 0.
        if (currentMusic != null) {

            // 歌曲总时间
            progressBar.setMax((int) currentMusic.getDuration());
            // 加载进度
            progressBar.setSecondaryProgress(0);

            // 当前播放时间
            int currentPosition = currentMusic.getCurrentTime();
            progressBar.setProgress(currentPosition);
        }
    }

    /**
     * Unregistering the same receiver a second time makes Android throw, so this should run once
     * for each constructed view.
     */
    public final void detach() {
        if (receiver != null) {
            Context context = getContext();
            context.unregisterReceiver(receiver);
        }

        PlayLogicManager.newInstance().deleteObserver(tag);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed, so it keeps propagating to other
        // handlers.
        return false;
    }

    public final void setLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            // The animation is loaded once and reused. The play button is hidden while loading so
            // that the spinner takes its place, and it is shown again on false.
            if (loadingAnimation == null) {
                loadingAnimation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.loading_image_progress);
                loadingAnimation.setInterpolator(new LinearInterpolator());
            }
            loadingView.setAnimation(loadingAnimation);
            playButton.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            loadingView.clearAnimation();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onPreparing() throws RemoteException {
        // Posted through the handler so that the update task runs on the view's thread, not on the
        // thread delivering the callback.
        handler.post(new PlayBarUpdateTask(this));
    }

    @Override
    public void onPrepared() throws RemoteException {
    }

    @Override
    public void onStartBuffer() throws RemoteException {
    }

    @Override
    public void onBuffer() throws RemoteException {
    }

    @Override
    public void onBufferComplete() throws RemoteException {
    }

    @Override
    public void onOnlineMusicBufferingUpdate(int percent) throws RemoteException {
    }

    @Override
    public void onBufferingUpdate(int percent) throws RemoteException {
    }

    @Override
    public void onStartPlay() throws RemoteException {
        // Called directly, not through the handler, so it changes widgets on whatever thread
        // delivers onStartPlay.
        setLoading(false);
    }

    @Override
    public void onMusicPause() throws RemoteException {
        playButton.setBackgroundResource(R.drawable.btn_music_bar_play_selector);
    }

    @Override
    public void onProgressChanged(int progress) throws RemoteException {
        // Each progress tick is queued on the handler thread as a separate runnable carrying that
        // tick's value.
        handler.post(new PlayPositionRunnable(this, progress));
    }

    @Override
    public void onError(int what, int extra) throws RemoteException {

    }

    @Override
    public void onCompletion() throws RemoteException {

    }

    @Override
    public void onCacheUpdate(final long cacheSize)
            throws RemoteException {

    }

    @Override
    public void onMusicStop() throws RemoteException {

    }

    /**
     * 显示播放列表浮窗
     */
    public final void showPlayingList(Activity activity) {
        // The popup is built only on the first call, and later calls just update() the existing
        // window. The list height is therefore fixed from the play-list size at that first call.
        if (popup == null) {
            PopWindowUtil popwindow = new PopWindowUtil();
            View view = popwindow.initView(activity, R.layout.dialog_playing_list);
            playList = (ListView) view.findViewById(R.id.listView);
            bottomView = view.findViewById(R.id.reButtom);
            locationText = (TextView) view.findViewById(R.id.tvTitle);
            // This is RelativeLayout.LayoutParams because the class extends RelativeLayout, so the
            // cast requires the list's parent in dialog_playing_list to be a RelativeLayout.
            LayoutParams param = (LayoutParams) playList.getLayoutParams();
            int everyHeight = (int) getContext().getResources().getDimension(
                    R.dimen.play_bar_list_item_height);
            // This local shadows the playList field, which is why the adapter is set through
            // this.playList below.
            List<MusicInfo> playList = PlayLogicManager.newInstance().getCurrentPlayList();
            int listSize = playList.size();
            // The list shows at most five rows. For example, with an item height of 48 px, eight
            // tracks give 240 px and three tracks give 144 px.
            if (listSize > 5) {
                param.height = 5 * everyHeight;
            } else {
                param.height = listSize * everyHeight;
            }
            playListAdapter = new PlayingListAdapter(getContext());

            this.playList.setAdapter(playListAdapter);

            playListAdapter.setMusicList(PlayLogicManager.newInstance().getCurrentPlayList());
            playListAdapter.notifyDataSetChanged();

            View bottomLayout = bottomView;

            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.play_dialog_bottom_enter);
            animation.setInterpolator(new LinearInterpolator());
            bottomLayout.setAnimation(animation);

            view.setOnClickListener(new PlayBarClickListener(this));

            // 取状态栏高度
            int statusBarHeight = 0;
            // 取当前高度
            int screenHeight = activity.getWindow().getDecorView().getHeight();
            // 创建Rect对象
            Rect rect = new Rect();
            // 获得可视区域大小
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
            // 获取状态栏高度
            statusBarHeight = rect.top;

            // The popup fills the decor height minus this bar and the status bar. For example,
            // 1920 − 150 − 75 = 1695.
            int popHeight = screenHeight - this.getHeight() - statusBarHeight;

            if (popup == null) {
                popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                        popHeight);
            }
            popup.setFocusable(false);
            popup.setOutsideTouchable(false);

            popup.setBackgroundDrawable(new BitmapDrawable());

            if (this != null && popup != null) {
                // The y offset is 1920 − 150 − 1695 = 75, so the popup starts just below the
                // status bar and its bottom meets the top of this bar.
                popup.showAtLocation(this, Gravity.NO_GRAVITY, 0,
                        screenHeight - this.getHeight() - popHeight);
                popup.update();
            }

            // Called here because locationText was only just found in the popup layout.
            updateLocation();

        } else {
            popup.update();
        }

    }

    /**
     * Returns true only when the bottom panel was visible and has now been hidden. It does not
     * dismiss the popup itself; it starts the exit animation and restores the menu button's image.
     */
    public final boolean hidePlayingList() {
        boolean result = false;
        if (bottomView != null
                && bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.INVISIBLE);
            bottomView.setAnimation(createExitAnimation());
            menuButton
                    .setBackgroundResource(R.drawable.btn_music_bar_menu_selector);
            result = true;
        }
        return result;
    }

    /**
     * Each call loads a fresh animation carrying its own ExitAnimationListener bound to this view.
     */
    public final Animation createExitAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.play_dialog_bottom_exit);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new ExitAnimationListener(this));
        return animation;
    }

}
