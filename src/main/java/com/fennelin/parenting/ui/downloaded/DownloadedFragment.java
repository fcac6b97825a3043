/*
 * Shows the downloaded songs of one page type as a selectable list, with a song count, a delete
 * mode and a random-play button. Every load goes through loadMusic, which queries the database on
 * a new thread and posts the result through handler19 to refreshList. The loading flag drops any
 * further load requests until that post clears it. Full reloads are triggered by deletes, by a
 * broadcast and by finished downloads; the player's prepared callback only redraws rows. The
 * helper listener and task classes in this package read and write the package-visible fields
 * adapter, musicList, musicCount and loading directly.
 */
package com.fennelin.parenting.ui.downloaded;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.play.PlayListener;
import com.fennelin.parenting.ui.adapter.DownloadedMusicAdapter;
import com.fennelin.parenting.ui.adapter.SelectableAdapter;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.util.HashMap;
import java.util.List;

public class DownloadedFragment extends BaseDownloadFragment implements Fennelin.DownloadObserver,PlayListener {

    private ListView listView;
    private View headerView2;
    private TextView countText;
    private View playView;
    private String logTag = DownloadedFragment.class.getName();
    /**
     * Created in onCreateView. The receiver and the dialog callback check it for null before they
     * reload.
     */
    DownloadedMusicAdapter adapter;
    /**
     * Updated only from a non-null list in refreshList. Random play uses it as the bound for
     * nextInt.
     */
    int musicCount = 0;
    /**
     * Replaced as a whole by LoadMusicTask on the worker thread, then read by refreshList once the
     * posted task runs on handler19's thread.
     */
    public List<MusicInfo> musicList = null;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * posts from the worker run on that thread.
     */
    public Handler handler19 = new UiHandler();
    /**
     * True while a load is in flight. PostUpdateTask sets it back to false just before refreshList
     * runs.
     */
    boolean loading = false;
    /**
     * A single listener serves delete, select-all and play, choosing the action by view ID.
     */
    private View.OnClickListener clickListener = new DownloadClickListener(this);
    private BroadcastReceiver receiver = new MusicReceiver(this);

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_downloaded, null);
        initViews(view);
        listView = (ListView) view.findViewById(R.id.listView);
        countText = (TextView) view.findViewById(R.id.tvNum);
        playView=view.findViewById(R.id.liPlay);
        headerView2 = view.findViewById(R.id.viewHeader);
        deleteButton.setOnClickListener(this.clickListener);
        allDeleteButton.setOnClickListener(this.clickListener);
        playView.setOnClickListener(this.clickListener);
        adapter=new DownloadedMusicAdapter(c());
        // The selection callback keeps the count on the delete button in step as rows are ticked.
        // The more listener reloads after a delete made from the more dialog.
        SelectionListener selectionListener = new DownloadedFragment.SelectionListener();
        adapter.setSelectionCallback(selectionListener);
        adapter.setMoreListener(new AdapterRefreshListener(this));
        listView.setAdapter(adapter);
        bindLoadingInfo(view);
        // The loading message stays visible until refreshList finds a non-empty list.
        showLoadingMessage(View.VISIBLE, listView);
        return view;
    }

    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Starts the first load, then registers for player events under logTag, for the music
        // broadcast and for download events. s() and r() remove these registrations again.
        this.loadMusic();
        PlayLogicManager.newInstance().addObserver(logTag, this);
        c().registerReceiver(
                this.receiver,
                new IntentFilter("android.online.music.recevice"));
        Fennelin.getInstance().addListener(this);
    }

    @Override
    public final void p() {
        super.p();
    }

    /**
     * A call that arrives while a load is pending is dropped, not queued, so a burst of triggers
     * runs only one query.
     */
    public final void loadMusic() {
        if (!loading) {
            loading = true;
            new Thread(new LoadMusicTask(this)).start();
        }
    }

    /**
     * Runs on handler19's thread after each load. A null or empty list hides the list and its
     * header, turns off editing on the container and keeps the loading message shown. Any other
     * list shows the views and allows editing.
     */
    public final void refreshList() {
        if ((musicList == null) || (musicList.size() == 0)) {
            this.listView.setVisibility(View.GONE);
            this.headerView2.setVisibility(View.GONE);
            containerFragment.setEditable(false);
        } else {
            this.listView.setVisibility(View.VISIBLE);
            this.headerView2.setVisibility(View.VISIBLE);
            showLoadingMessage(View.GONE, this.listView);
            containerFragment.setEditable(true);
        }
        adapter.setMusics(musicList);
        adapter.notifyDataSetChanged();
        if ((musicList == null) || (this.musicList.size() == 0)) {
            showLoadingMessage(View.VISIBLE, this.listView);
        }
        // When the list is null, musicCount keeps its previous value.
        if (musicList != null) {
            musicCount = musicList.size();
        }
        Log.i(logTag, "下载：" + pageIndex + ":" + musicCount);
        // Both branches set the same total text. For example, a list of 3 songs shows the total
        // label with 3.
        if (pageIndex == 2) {
            countText.setText("共" + musicCount + "首");
        } else {
            countText.setText("共" + musicCount + "首");
        }
    }

    /**
     * Leaves delete mode and redraws the rows. The null check covers a call made before
     * onCreateView has created the adapter.
     */
    @Override
    public final void showNormalHeader() {
        super.showNormalHeader();
        if (adapter != null) {
            adapter.setDeleteMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Enters delete mode so the rows show their selection state. It is guarded in the same way as
     * showNormalHeader.
     */
    @Override
    public final void showEditHeader() {
        super.showEditHeader();
        if (adapter != null) {
            adapter.setDeleteMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void r() {
        super.r();
        // b() adds the listener again each time the tab is attached.
        Fennelin.getInstance().removeListener(this);
    }

    /**
     * Removes the player observer and unregisters the receiver. Any exception from unregistering,
     * such as for a receiver that was never registered, is swallowed, and receiver is set to null
     * only when unregistering succeeds.
     */
    @Override
    public final void s() {
        super.s();
        PlayLogicManager.newInstance().deleteObserver(logTag);
        try {
            c().unregisterReceiver(this.receiver);
            receiver = null;
        } catch (Exception ex) {
        }
    }

    /**
     * Recounts the true entries in the adapter's selection map on every change and writes the
     * delete label with that count. For example, two ticked rows give the label followed by (2).
     */
    final class SelectionListener implements
            SelectableAdapter.SelectionCallback {
    	private DownloadedFragment owner;
        @Override
        public final void onSelectionChanged() {
        	owner = DownloadedFragment.this;
            HashMap<Integer, Boolean> map = owner.adapter.getSelectMap();
            int count = 0;
            for (int i = 0; i < map.size(); i++) {
                if ((Boolean) map.get(i)) {
                    count++;
                }
            }
            owner.deleteButton.setText(owner.c().getString(R.string.down_delete)
                            + "(" + count + ")");
        }
    }

    /**
     * No binder is supplied for this listener.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }

    /**
     * This player callback and the other empty ones below do nothing; this screen reacts only to
     * onPrepared.
     */
    @Override
    public void onError(int what, int arg) throws RemoteException {

    }

    @Override
    public void onPreparing() throws RemoteException {

    }

    @Override
    public void onPrepared() throws RemoteException {
        // The redraw is posted to handler19 so the adapter is touched on that handler's thread.
        // The list itself is not reloaded.
        handler19.post(new NotifyAdapterTask(this));
    }

    @Override
    public void onStartBuffer() throws RemoteException {

    }

    @Override
    public void onBufferingUpdate(int percent) throws RemoteException {

    }

    @Override
    public void onStartPlay() throws RemoteException {

    }

    @Override
    public void onMusicPause() throws RemoteException {

    }

    @Override
    public void onProgressChanged(int progress) throws RemoteException {

    }

    @Override
    public void onCompletion() throws RemoteException {

    }

    @Override
    public void onMusicStop() throws RemoteException {

    }

    @Override
    public void onBufferComplete() throws RemoteException {

    }

    @Override
    public void onBuffer() throws RemoteException {

    }

    @Override
    public void onCacheUpdate(long cachePosition) throws RemoteException {

    }

    @Override
    public void onOnlineMusicBufferingUpdate(int percent) throws RemoteException {

    }

	/**
	 * Download events other than onFileCompleted are ignored.
	 */
	@Override
	public final void onStateChanged(DownloadFile downloadFile) {
		
	}

	@Override
	public final void onProgressChanged2(DownloadFile downloadFile) {
		
	}

	@Override
	public final void onFileNameChanged() {
		
	}

	@Override
	public final void onFileCompleted(DownloadFile downloadFile) {
		// A finished download triggers a full reload so the new file shows up in the list.
		loadMusic();
	}

	@Override
	public final void onDownloadingCountChanged(int downloadingCount) {
		
	}

	@Override
	public final void onError2(DownloadFile downloadFile) {
		
	}
}
