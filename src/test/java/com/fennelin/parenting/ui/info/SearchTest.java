package com.fennelin.parenting.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.activity.MainActivity;
import com.fennelin.parenting.ui.activity.SearchActivity;
import com.fennelin.parenting.ui.activity.SearchEarlyDetailsActivity;
import com.fennelin.parenting.ui.activity.SplashActivity;
import com.fennelin.parenting.ui.widget.SearchView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search from the main screen: hot words, history, results that open; the empty keyword; article search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	@Test
	public void hotWordSearchesKeepsHistoryAndOpensResult() throws Exception {
		TestServer.signIn("13900001701", "123456");
		final Activity main = AppHost.launch(SplashActivity.class, 2500);
		main.findViewById(R.id.rboSearch).performClick();
		assertTrue("hot words from the server", AppHost.waitFor(() -> shows(main, "辅食")));

		tapHotWord(main, "辅食");
		assertTrue(((List<?>) DiskCache.readCache("key_cache")).contains("辅食"));

		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("辅食", started.getStringExtra("keyword"));
		final Activity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
		assertTrue("results from the server", AppHost.waitFor(() -> shows(search, "辅食添加指南")));

		AppHost.clickText(search, "辅食添加指南");
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchEarlyDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("r7", ((EcdResource) detail.getSerializableExtra("EcdResource")).getId());

		// a hot word tapped on a new main screen adds to the stored history
		Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		again.findViewById(R.id.rboSearch).performClick();
		assertTrue(AppHost.waitFor(() -> shows(again, "小星星")));
		tapHotWord(again, "小星星");
		assertTrue(((List<?>) DiskCache.readCache("key_cache")).containsAll(Arrays.asList("辅食", "小星星")));
		// an audio result on mobile data asks first; 取消 plays nothing
		Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final Activity tracks = Robolectric.buildActivity(SearchActivity.class, second).setup().get();
		assertTrue(AppHost.waitFor(() -> shows(tracks, "小星星")));
		AppHost.clickText(tracks, "小星星");
		ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void emptyKeywordIsRefused() throws Exception {
		TestServer.signIn("13900001702", "123456");
		Activity main = AppHost.launch(SplashActivity.class, 2500);
		main.findViewById(R.id.rboFind).performClick();
		AppHost.waitFor(() -> main.findViewById(R.id.viewSearch) != null);
		SearchView box = (SearchView) main.findViewById(R.id.viewSearch);
		submit(box, "");
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void articleSearchListsMatchingArticles() throws Exception {
		TestServer.signIn("13900001703", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
		intent.putExtra("keyword", "宝宝");
		intent.putExtra("typeSearch", 1);
		final Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		assertTrue(AppHost.waitFor(() -> shows(search, "宝宝发烧怎么办") && shows(search, "如何让宝宝睡整觉")));
		assertTrue(!shows(search, "胡萝卜泥"));
	}

	@Test
	public void newKeywordWithNoMatchShowsNoEarlierResults() throws Exception {
		TestServer.signIn("13900001704", "123456");
		final Activity first = searchFor("辅食");
		assertTrue(AppHost.waitFor(() -> shows(first, "辅食添加指南")));
		// nothing matches the next keyword: the empty message, not the cached results of the last one
		final Activity next = searchFor("恐龙");
		assertTrue(AppHost.waitFor(() -> shows(next, "暂无数据")));
		assertTrue(!shows(next, "辅食添加指南"));
	}

	@Test
	public void keywordSubmittedWhileSearchInFlightShowsItsOwnResults() throws Exception {
		TestServer.signIn("13900001705", "123456");
		final Activity search = searchFor("辅食");
		assertTrue(AppHost.waitFor(() -> shows(search, "辅食添加指南")));
		SearchView box = (SearchView) search.findViewById(R.id.viewSearch);
		submit(box, "萝卜");
		// the main looper has not run, so the search for 萝卜 is still waiting for its answer
		submit(box, "星星");
		AppHost.waitFor(() -> false);
		assertTrue(shows(search, "小星星"));
		assertTrue(!shows(search, "拔萝卜"));
	}

	@Test
	public void emptyKeywordSubmittedWhileSearchInFlightKeepsThatSearch() throws Exception {
		TestServer.signIn("13900001706", "123456");
		final Activity search = searchFor("辅食");
		assertTrue(AppHost.waitFor(() -> shows(search, "辅食添加指南")));
		SearchView box = (SearchView) search.findViewById(R.id.viewSearch);
		submit(box, "萝卜");
		submit(box, "");
		assertTrue(AppHost.waitFor(() -> shows(search, "拔萝卜")));
	}

	/** Types keyword in the search box and taps 搜索. */
	static void submit(SearchView box, String keyword) {
		box.searchInput.setText(keyword);
		box.findViewById(R.id.tvSearch).performClick();
	}

	static Activity searchFor(String keyword) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("typeSearch", 0);
		return Robolectric.buildActivity(SearchActivity.class, intent.putExtra("keyword", keyword)).setup().get();
	}

	static void tapHotWord(Activity main, String word) {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridview);
		int position = 0;
		while (!word.equals(grid.getAdapter().getItem(position))) {
			position++;
		}
		grid.performItemClick(null, position, position);
	}

	static boolean shows(Activity activity, String text) {
		List<String> texts = new ArrayList<String>();
		AppHost.visibleTexts(activity.getWindow().getDecorView(), texts);
		return texts.contains(text);
	}

}
