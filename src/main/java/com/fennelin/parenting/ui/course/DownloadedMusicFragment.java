/*
 * Lists media files found on the device by LoadLocalFile, of the kind chosen by type, and lets the
 * user play or delete them. Each scan result arrives in loadSuccess, which wraps the files in a
 * Course of EcdResource entries for the adapter and for ClassInfoFragment.playCourse, then posts a
 * task to handler24. refreshList redraws list visibility and the count; it is called from b() and
 * from MusicReceiver. Player events from PlayLogicManager move the adapter's highlight, and a
 * finished download or a delete starts a new scan.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.play.PlayListener;
import com.fennelin.parenting.ui.adapter.CourseAdapter3;
import com.fennelin.parenting.ui.downloaded.BaseDownloadFragment;
import com.fennelin.parenting.ui.dialog.MoreDialog;
import com.fennelin.parenting.utils.play.LoadLocalFile;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DownloadedMusicFragment extends BaseDownloadFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, Fennelin.DownloadObserver,
        PlayListener, MoreDialog.DeleteCallback, LoadLocalFile.LocalFileLoadListener {

    /** 音乐列表 */

    private ListView listView;

    /** 音乐列表数据适配器 */
    CourseAdapter3 adapter = null;
    /**
     * Holds the last scan result; course is built from it in the same order, so a row index means
     * the same file in both.
     */
    public List<MusicInfo> musicList = null;
    /**
     * Synthetic course titled 本地, built from musicList; stays null until a scan returns at least
     * one file.
     */
    private Course course;

    private TextView countView;
    private View playView;

    private String TAG = DownloadedMusicFragment.class.getName();

    /**
     * Copied from musicList.size() in refreshList; PlayClickListener draws its random start index
     * from it.
     */
    int musicCount = 0;

    /** LoadLocalFile type: 0 audio, 1 video. */
    int type = LoadLocalFile.TYPE_LOAD_MUSIC;

    /**
     * Only affects scans started after the call, since a() and onDelete read type when they call
     * LoadLocalFile.getInstance.
     */
    public final void setFileType(int type) {
        this.type = type;
    }

    /**
     * Starts the first scan with this fragment as listener and registers for player events under
     * TAG, the same key s() removes.
     */
    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // 扫描文件
        LoadLocalFile.getInstance(c(), this, type).start();

        PlayLogicManager.newInstance().addObserver(TAG,this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_downloaded, null);
        initViews(v);

        listView = (ListView) v.findViewById(R.id.listView);

        countView = (TextView) v.findViewById(R.id.tvNum);
        playView = v.findViewById(R.id.liPlay);


        // All three views share playClickListener, which reacts only to R.id.liPlay; clicks on the
        // two delete buttons reach its default branch.
        deleteButton.setOnClickListener(playClickListener);
        allDeleteButton.setOnClickListener(playClickListener);
        playView.setOnClickListener(playClickListener);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);



        adapter = new CourseAdapter3(c());
        adapter.showRightButtons();
        adapter.hideListenEntry();
        adapter.setItemClickListener(new TabChangeListener(this));
        listView.setAdapter(adapter);


        bindLoadingInfo(v);
        return v;
    }



    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        Log.i(TAG, "onActivityCreated() -- type:" + type);

        // refreshList does nothing until loadSuccess has set musicList, so calling it here before
        // the scan finishes changes nothing.
        refreshList();

        // Registers MusicReceiver, which calls refreshList on each broadcast of this action; s()
        // unregisters it.
        c().registerReceiver(receiver, new IntentFilter("android.online.music.recevice"));

        // 添加监听事件
        Fennelin.getInstance().addListener(this);
    }

    @Override
    public final void p() {
        super.p();
    }

    @Override
    public final void r() {
        super.r();
        // b() adds the listener again each time the tab is attached.
        Fennelin.getInstance().removeListener(this);
    }

    @Override
    public final void s() {
        super.s();
        PlayLogicManager.newInstance().deleteObserver(TAG);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that and any other exception are caught and dropped here, and receiver is set to null
        // only when unregistering succeeds.
        try
        {
            c().unregisterReceiver(receiver);
            receiver = null;
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * 刷新列表
     */
    public final void refreshList() {
         // All three must exist: musicList comes from loadSuccess, listView and adapter from
         // onCreateView, so calls made before both have happened are ignored.
         if (musicList != null && listView != null && adapter != null) {
            Log.i(TAG, "initData() -- size:" + musicList.size()+"");
             // An empty list hides the ListView and shows message 0 in its place; a list of 3
             // shows it and sets the count text to 共3首.
             if(musicList != null && musicList.size() != 0){
               listView.setVisibility(View.VISIBLE);
            }else{
                 listView.setVisibility(View.GONE);
             }
            adapter.setCourse(course);
            if (musicList == null || musicList.size() == 0) {
                showLoadingMessage(0, listView);

            }

            if(musicList != null){
                musicCount = musicList.size();
            }
            if (type == 2) {
                countView.setText("共" + musicCount + "首");
            } else {
                countView.setText("共" + musicCount + "首");
            }

        }
    }

    /** 接收器 */
    private BroadcastReceiver receiver = new MusicReceiver(this);

    /**
     * Used only for post; its handleMessage ignores messages, but posted Runnables still run on
     * the looper of the thread that constructs the fragment.
     */
    private Handler handler24 = new EmptyHandler();

    /**
     * 选项回调
     *
     * @param index
     */
    void showMusicDialog(int index) {
        // The dialog is built before the checks below, so an index with no matching resource
        // returns without showing it.
        MoreDialog dialog = new MoreDialog(c());
        dialog.showDeleteOption();
        dialog.enableNetUrl();
        dialog.sourceType = 1;
        MusicInfo info = new MusicInfo();
        dialog.setProvider(LoadLocalFile.getInstance(c(), this, type).getAbstructProvider());
        if(course == null || course.getEcdResources() == null || index >= course.getEcdResources().size()){
            return;
        }
        // Both URLs get the local file path, because loadSuccess stored getLocalUrl() in each
        // resource's file.
        info.setNetUrl(course.getEcdResources().get(index).getFile());
        info.setLocalUrl(course.getEcdResources().get(index).getFile());
        info.setTitle(course.getEcdResources().get(index).getTitle());
        info.setDisplayName(course.getEcdResources().get(index).getTitle());
        info.setArtist(course.getEcdResources().get(index).getAuthor());
        // fileID is the random UUID from the latest scan, so it changes on every rescan.
        info.setFileID(course.getEcdResources().get(index).getId());
        info.setDownloaded(true);
        info.setMimeType(course.getEcdResources().get(index).getMimeType());
        dialog.showMusic(info);
        dialog.setDeleteCallback(this);
        dialog.show();
    }

    @Override
    public void onError(int error, int extra) throws RemoteException {
        Log.e(TAG, "onError()");
        // -1 clears the adapter selection; onCompletion and onMusicStop do the same.
        adapter.selectItem(-1);
    }

    @Override
    public void onPreparing() throws RemoteException {
        Log.i(TAG, "onPreparing()");
        adapter.updateCurrentPlay(true);
        // The scroll target is two rows past the selected index; for example, selected 3 scrolls
        // to row 5, and a selection of -1 still gives 1.
        int index = adapter.getSelectedIndex() + 2;
        if (musicList != null && index >= 0) {
            listView.smoothScrollToPosition(index);
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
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
        Log.i(TAG, "onStartPlay()");
        adapter.updateCurrentPlay(true);

    }

    @Override
    public void onMusicPause() throws RemoteException {
        Log.i(TAG, "onMusicPause()");
    }

    @Override
    public void onProgressChanged(int progress) throws RemoteException {
    }

    @Override
    public void onCompletion() throws RemoteException {
        Log.i(TAG, "onCompletion()");
        adapter.selectItem(-1);
    }

    @Override
    public void onMusicStop() throws RemoteException {
        Log.i(TAG, "onMusicStop()");
        adapter.selectItem(-1);
    }

    @Override
    public void onBufferComplete() throws RemoteException {
    }

    @Override
    public void onBuffer() throws RemoteException {
    }

    @Override
    public void onCacheUpdate(long size) throws RemoteException {
    }

    @Override
    public void onOnlineMusicBufferingUpdate(int percent) throws RemoteException {
    }

    @Override
    public final void onStateChanged(DownloadFile file) {
    }

    /** 下载进度改变 */
    @Override
    public final void onProgressChanged2(DownloadFile file) {
    }

    /** 下载文件名称改变 */
    @Override
    public final void onFileNameChanged() {
    }

    /** 单个文件下载完成 */
    @Override
    public final void onFileCompleted(DownloadFile file) {
        // 刷新列表
        handler24.post(new ReloadTask(this));
    }

    /** 下载数量改变 */
    @Override
    public final void onDownloadingCountChanged(int count) {
    }

    @Override
    public final void onError2(DownloadFile file) {
    }

    @Override
    public void loadSuccess(int count) {
    }

    @Override
    public void loadSuccess(List<?> data) {
        Log.i(TAG, "loadSuccess() ");
        // musicList is replaced even when the scan returns null or nothing; course is rebuilt only
        // for a non-empty list, so otherwise it keeps its previous value.
        musicList = (List<MusicInfo>) data;
        if(musicList!= null && musicList.size()>0){
            course = new Course();
            course.setTitle("本地");
            course.setEcdResources(new ArrayList<EcdResource>());
            for(int i =0;i<musicList.size();i++){
                EcdResource e = new EcdResource();
                MusicInfo m = musicList.get(i);
                e.setAuthor(m.getAlbum());
                e.setFile(m.getLocalUrl());
                e.setFileSize(m.getSize());
                e.setTitle(m.getTitle());
                e.setMimeType(musicList.get(i).getMimeType());
                e.setId(UUID.randomUUID().toString());
                // Media type 2 maps to resource type 2 and type 1 to type 3; any other value
                // leaves the resource type unset.
                if(m.getTypeMedia() == 2){
                    e.setType(2);
                }else if(m.getTypeMedia() == 1){
                    e.setType(3);
                }
                course.getEcdResources().add(e);

            }

        }

        // ResumeTask runs as a separate message on handler24's thread after this method returns.
        handler24.post(new ResumeTask(this));
    }

    private View.OnClickListener playClickListener = new PlayClickListener(this);


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter is given position + 1 while playCourse receives the position itself; for
        // example, tapping row 0 selects 1 and plays resource 0 of course in mode 2 with
        // MusicInfo.TYPE_LOCAL. A tap on the row equal to getSelectedIndex() does nothing.
        if(position != adapter.getSelectedIndex()){
            //重新选择了条目
            adapter.selectItem(position +1);
            ClassInfoFragment.playCourse(c(), position, course, 2, MusicInfo.TYPE_LOCAL);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // 显示选择的窗体
        showMusicDialog(position);
        // Returning true consumes the long press, so the list does not also deliver an item
        // click.
        return true;
    }

    /**
     * The new scan ends in loadSuccess, which replaces musicList and, for a non-empty result,
     * course.
     */
    @Override
    public final void onDelete() {
        // 重新扫描列表
        LoadLocalFile.getInstance(c(), this, type).start();
    }
}
