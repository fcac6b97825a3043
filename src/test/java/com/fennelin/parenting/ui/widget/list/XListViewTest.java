package com.fennelin.parenting.ui.widget.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Pulling the header down and clicking the footer reach the RefreshListener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XListViewTest {
	private final List<String> calls = new ArrayList<String>();

	/** A two-row list on screen, with load-more on, whose refresh and load-more calls go to calls. */
	private XListView shortList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.setLoadMoreEnabled(true);
		list.setRefreshListener(new XListView.RefreshListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore() {
				calls.add("more");
			}
		});
		activity.setContentView(list);
		settle();
		return list;
	}

	@Test
	public void pullRefreshesAndFooterLoadsMore() {
		XListView list = shortList();

		long t = SystemClock.uptimeMillis();
		touch(list, t, MotionEvent.ACTION_DOWN, 10);
		for (int y = 60; y <= 400; y += 50) {
			touch(list, t, MotionEvent.ACTION_MOVE, y);
			settle();
		}
		touch(list, t, MotionEvent.ACTION_UP, 400);
		assertEquals("[refresh]", calls.toString());
		list.stopRefresh();

		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		// A second click while loading starts nothing; after stopLoadMore it loads again.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		list.stopLoadMore();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		assertEquals("[refresh, more, more]", calls.toString());
	}

	@Test
	public void pullingTheFooterUpOnAShortListLoadsMore() {
		XListView list = shortList();

		long t = SystemClock.uptimeMillis();
		touch(list, t, MotionEvent.ACTION_DOWN, 400);
		for (int y = 350; y >= 0; y -= 50) {
			touch(list, t, MotionEvent.ACTION_MOVE, y);
			settle();
		}
		touch(list, t, MotionEvent.ACTION_UP, 0);
		assertEquals("[more]", calls.toString());
	}

	private static void touch(XListView list, long downTime, int action, float y) {
		MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 50, y, 0);
		ev.setLocation(50, y);
		list.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
