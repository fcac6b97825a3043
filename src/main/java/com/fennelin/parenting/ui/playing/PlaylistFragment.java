/*
 * Lists PlayLogicManager's current playlist and follows the track being prepared. onCreate2
 * registers the fragment as a playback observer under a class-name key, and s() removes it under
 * the same key. onCreateView builds the adapter from the current playlist. Of the PlayListener
 * callbacks, only onPreparing acts: it scrolls the list and redraws it. PlaylistChangeListener
 * reloads the list after a delete.
 */
package com.fennelin.parenting.ui.playing;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.play.PlayListener;
import com.fennelin.parenting.ui.adapter.MusicAdapter;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.util.List;

public class PlaylistFragment extends BaseCourseFragment implements PlayListener {

    /**
     * Static and shared by every instance, so all instances register and remove under this one
     * key.
     */
    private static String observerKey = PlaylistFragment.class.getName();

    private ListView listView;

    /**
     * Package-private so that PlaylistChangeListener can reload it.
     */
    MusicAdapter adapter;

    public PlaylistFragment() {
        new Handler();
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        // Observer calls can start from here, but onPreparing reads adapter and listView, which
        // are set only in onCreateView.
        PlayLogicManager.newInstance().addObserver(PlaylistFragment.observerKey, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_playing_list, null);
        this.listView = (ListView) root.findViewById(R.id.listView);
        this.listView.setHeaderDividersEnabled(false);
        adapter = new MusicAdapter(c());
        listView.setAdapter(adapter);
        adapter.setMusicList(PlayLogicManager.newInstance().getCurrentPlayList());
        adapter.notifyDataSetChanged();
        adapter.setDialogListener(new PlaylistChangeListener(this));

        return root;
    }


    @Override
    public final void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
    }

    @Override
    public final void p() {
        super.p();
    }

    @Override
    public final void s() {
        super.s();
        PlayLogicManager.newInstance().deleteObserver(PlaylistFragment.observerKey);
    }

    @Override
    public void onProgressChanged(int percent) throws RemoteException {

    }

    @Override
    public void onCompletion() throws RemoteException {

    }

    @Override
    public void onPreparing() throws RemoteException {
        List<MusicInfo> musiciList = PlayLogicManager.newInstance().getCurrentPlayList();
        // Targets the row one past the adapter's playing index: index 4 scrolls to row 5, and
        // index -1 gives 0. Only indices below -1 skip the scroll.
        int position = adapter.getPlayingPosition() + 1;
        if (musiciList != null && position >= 0) {
            this.listView.smoothScrollToPosition(position);
        }
        // Redraws whether or not the scroll ran.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPrepared() throws RemoteException {

    }

    @Override
    public void onStartBuffer() throws RemoteException {

    }

    @Override
    public void onBufferingUpdate(int persent) throws RemoteException {

    }

    @Override
    public void onStartPlay() throws RemoteException {

    }

    @Override
    public void onMusicPause() throws RemoteException {

    }

    @Override
    public void onMusicStop() throws RemoteException {

    }

    @Override
    public IBinder asBinder() {
        // Returns null; no binder backs this listener.
        return null;
    }

    @Override
    public void onError(int errorCode, int retainLogin) throws RemoteException {

    }

    @Override
    public void onBuffer() throws RemoteException {

    }

    @Override
    public void onBufferComplete() throws RemoteException {

    }

    @Override
    public void onCacheUpdate(long cacheSize) throws RemoteException {

    }

    @Override
    public void onOnlineMusicBufferingUpdate(int bufferingPersent) throws RemoteException {

    }

}
