package com.fennelin.parenting.utils.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.manager.service.play.PlayListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays through PlayLogicManager and the real bound PlayService; ShadowMediaPlayer is the device. */
@RunWith(RobolectricTestRunner.class)
public class PlayLogicManagerTest {

    private static final int TRACK_MS = 3000;

    private final PlayLogicManager manager = PlayLogicManager.newInstance();
    private final List<String> events = new ArrayList<String>();
    private List<MusicInfo> tracks;

    @Before
    public void setUp() {
        tracks = new ArrayList<MusicInfo>();
        for (int i = 0; i < 3; i++) {
            String url = "http://api.example/media/track" + i + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
                    new ShadowMediaPlayer.MediaInfo(TRACK_MS, 10));
            MusicInfo music = new MusicInfo();
            music.setTitle("track" + i);
            music.setNetUrl(url);
            music.setTypeMedia(2);
            tracks.add(music);
        }
        // the app's own bindService got Robolectric's null binder; bind the real service now
        System.setProperty("robolectric.bindRealServices", "true");
        manager.bindService();
        idle(0);
        manager.setPlayType(0);
        manager.addObserver("test", new Recorder());
    }

    @After
    public void tearDown() {
        manager.deleteObserver("test");
        manager.stop();
        idle(0);
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void playsTheListInOrderAndStopsAfterTheLast() {
        manager.setLoaclMusicInfo(tracks, 0);
        manager.play();
        idle(100);
        assertTrue(manager.getIsPlaying());
        assertEquals("track0", manager.getmCurMusic().getTitle());
        assertEquals(TRACK_MS, manager.getDuration());
        assertTrue(events.contains("preparing") && events.contains("start"));
        assertTrue(Fennelin.getInstance().isPlaying());

        idle(TRACK_MS);
        assertEquals(1, manager.getmCurPosition());
        assertTrue(manager.getIsPlaying());
        assertTrue(events.contains("completion"));
        assertTrue(events.contains("progress"));

        idle(TRACK_MS);
        idle(TRACK_MS);
        assertEquals(2, manager.getmCurPosition());
        assertFalse(manager.getIsPlaying());
        assertEquals("stop", events.get(events.size() - 1));
    }

    @Test
    public void nextPrevFollowThePlayType() throws IOException {
        manager.setLoaclMusicInfo(tracks, 0);
        manager.play();
        idle(100);

        // list: 0 -> 1 -> 2, then no further; prev stops at 0
        assertTrue(manager.next(true));
        assertTrue(manager.next(true));
        assertEquals(2, manager.getmCurPosition());
        assertFalse(manager.checkHasNext(tracks, 2, true));
        assertFalse(manager.next(true));
        assertTrue(manager.prev());
        assertTrue(manager.prev());
        assertFalse(manager.prev());
        assertEquals(0, manager.getmCurPosition());

        // circle wraps both ways
        manager.setPlayType(3);
        assertTrue(manager.prev());
        assertEquals(2, manager.getmCurPosition());
        assertTrue(manager.checkHasNext(tracks, 2, true));
        assertTrue(manager.next(true));
        assertEquals(0, manager.getmCurPosition());

        // single repeats the track when it ends
        manager.setPlayType(1);
        idle(100);
        idle(TRACK_MS);
        assertEquals(0, manager.getmCurPosition());
        assertTrue(manager.getIsPlaying());

        // random stays in the list
        manager.setPlayType(2);
        for (int i = 0; i < 10; i++) {
            assertTrue(manager.next(true));
            assertTrue(manager.getmCurPosition() >= 0 && manager.getmCurPosition() < 3);
        }
    }

    @Test
    public void phoneCallPausesAndResumes() {
        manager.setLoaclMusicInfo(tracks, 1);
        manager.play();
        idle(100);
        assertTrue(manager.getIsPlaying());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle(0);
        assertFalse(manager.getIsPlaying());
        assertTrue(events.contains("pause"));

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        idle(0);
        assertTrue(manager.getIsPlaying());
        assertEquals(1, manager.getmCurPosition());
    }

    @Test
    public void sleepTimerEndsPlayback() throws InterruptedException {
        manager.setLoaclMusicInfo(tracks, 0);
        manager.play();
        idle(100);
        assertTrue(manager.getIsPlaying());

        // setTimer(0) exits the app on the first one-second tick, from the Timer's thread
        Fennelin.getInstance().getSleepTimer().setTimer(0);
        Thread.sleep(1800);
        Fennelin.getInstance().getSleepTimer().cancelTimer();
        idle(0);
        assertFalse(manager.getIsPlaying());
        assertTrue(events.contains("stop"));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private final class Recorder implements PlayListener {
        @Override public IBinder asBinder() { return null; }
        @Override public void onError(int what, int extra) { events.add("error"); }
        @Override public void onPreparing() { events.add("preparing"); }
        @Override public void onPrepared() { events.add("prepared"); }
        @Override public void onStartBuffer() { }
        @Override public void onBufferingUpdate(int percent) { }
        @Override public void onStartPlay() { events.add("start"); }
        @Override public void onMusicPause() { events.add("pause"); }
        @Override public void onProgressChanged(int position) { events.add("progress"); }
        @Override public void onCompletion() { events.add("completion"); }
        @Override public void onMusicStop() { events.add("stop"); }
        @Override public void onBufferComplete() { }
        @Override public void onBuffer() { }
        @Override public void onCacheUpdate(long size) { }
        @Override public void onOnlineMusicBufferingUpdate(int percent) { }
    }
}
