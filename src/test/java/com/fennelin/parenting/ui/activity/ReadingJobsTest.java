package com.fennelin.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.ArticleCategory;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.activity.question.QuestionActivity;
import com.fennelin.parenting.ui.activity.question.QuestionDetailActivity;
import com.fennelin.parenting.ui.activity.question.QuestioningActivity;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Questions and answers, articles, early education, my collection and the baby encyclopedia. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	@Test
	public void askOpenAnswerAndReply() throws Exception {
		TestServer.signIn("13900003301", "123456");
		Activity questions = Robolectric.buildActivity(QuestionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)).setup().get();
		clickText(questions, "提问");
		QuestioningActivity asking = (QuestioningActivity) open(QuestioningActivity.class);
		((EditText) asking.findViewById(R.id.etContent)).setText("宝宝几个月会翻身？");
		clickText(asking, "发送");
		assertTrue(AppHost.waitFor(asking::isFinishing));
		assertEquals("成功提问", ShadowToast.getTextOfLatestToast());
		assertTrue("the list shows the new question", AppHost.waitFor(() -> shows(questions, "宝宝几个月会翻身？")));

		clickText(questions, "宝宝几个月会翻身？");
		Activity detail = open(QuestionDetailActivity.class);
		String answers = ApiConstants.getAnswersUrl(myLatestQuestionId(), 1, 10);
		((EditText) detail.findViewById(R.id.etReply)).setText("四个月左右");
		detail.findViewById(R.id.tvReply).performClick();
		assertTrue("the server keeps the answer", AppHost.waitFor(() -> serverHas(answers, "\"answerContent\":\"四个月左右\"")));
		assertTrue("the answer shows", AppHost.waitFor(() -> shows(detail, "四个月左右")));
		assertEquals("1", ((TextView) detail.findViewById(R.id.tvNum)).getText().toString());

		clickText(detail, "四个月左右");
		((EditText) detail.findViewById(R.id.etReply)).setText("谢谢");
		detail.findViewById(R.id.tvReply).performClick();
		assertTrue("the server keeps the reply under the answer", AppHost.waitFor(() -> serverHas(answers, "\"replyContent\":\"谢谢\"")));
		assertTrue("the reply shows under the answer", AppHost.waitFor(() -> showsContaining(detail, "谢谢")));
	}

	@Test
	public void questionsAndAnswersThatFailedOfflineComeWithRetry() throws Exception {
		TestServer.signIn("13900003303", "123456");
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", "宝宝几点睡觉？");
		params.put("token", ApiConstants.token);
		HttpClient.postWithParams("https://api.example/v2/question/question", params);
		String port = System.getProperty("http.proxyPort");
		String dead = AppHost.closedPort();
		try {
			System.setProperty("http.proxyPort", dead); // the server can't be reached
			Activity questions = Robolectric.buildActivity(QuestionActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)).setup().get();
			assertTrue(AppHost.waitFor(() -> questions.findViewById(R.id.notNetWork).isShown()));
			System.setProperty("http.proxyPort", port);
			questions.findViewById(R.id.btnRefresh).performClick();
			assertTrue("the list comes on retry", AppHost.waitFor(() -> shows(questions, "宝宝几点睡觉？")));

			System.setProperty("http.proxyPort", dead);
			clickText(questions, "宝宝几点睡觉？");
			Activity detail = open(QuestionDetailActivity.class);
			assertTrue(AppHost.waitFor(() -> detail.findViewById(R.id.notNetWork).isShown()));
			System.setProperty("http.proxyPort", port);
			params.put("questionId", myLatestQuestionId());
			params.put("content", "九点");
			HttpClient.postWithParams("https://api.example/v2/question/answer", params);
			detail.findViewById(R.id.btnRefresh).performClick();
			assertTrue("the answers come on retry", AppHost.waitFor(() -> shows(detail, "九点")));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** The id of the signed-in user's newest question, as the server lists it. */
	private static String myLatestQuestionId() throws java.io.IOException {
		return HttpClient.get(ApiConstants.getQuestionsUrl("my", 1, 10)).replaceAll("(?s).*?\"id\":\"([^\"]+)\".*", "$1");
	}

	private static boolean serverHas(String url, String json) {
		try {
			return HttpClient.get(url).contains(json);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void emptyQuestionIsRefused() throws Exception {
		TestServer.signIn("13900003302", "123456");
		Activity asking = Robolectric.buildActivity(QuestioningActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), QuestioningActivity.class)).setup().get();
		clickText(asking, "发送");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(asking.isFinishing());
		String body = HttpClient.get(ApiConstants.getQuestionsUrl("my", 1, 10));
		assertFalse("nothing was asked", body.contains("questionContent"));
	}

	@Test
	public void articlesOfACategoryAndADetailThatShares() throws Exception {
		TestServer.signIn("13900003303", "123456");
		@SuppressWarnings("unchecked")
		ArrayList<ArticleCategory> categories = new ArrayList<ArticleCategory>((List<ArticleCategory>) ((MyApiResult<?>)
				new ApiResultParser(ArticleCategory.class, true).parse(HttpClient.get(
						"http://api.example/v2/article/getCategories?token=" + ApiConstants.token))).getResult());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoSortActivity.class);
		intent.putExtra("articleCategories", categories);
		intent.putExtra("articleCategory", categories.get(1));
		intent.putExtra("position", 1);
		Activity list = Robolectric.buildActivity(InfoSortActivity.class, intent).setup().get();
		assertTrue(AppHost.waitFor(() -> shows(list, "南瓜小米粥") && shows(list, "胡萝卜泥")));
		assertFalse(shows(list, "宝宝发烧怎么办"));

		clickText(list, "胡萝卜泥");
		Activity detail = open(InfoDetailsActivity.class);
		WebView page = (WebView) detail.findViewById(R.id.wvInfo);
		assertTrue("the article body", AppHost.waitFor(() -> pageText(page).contains("压成泥")));
		detail.findViewById(R.id.btnRight2).performClick();
		assertNotNull("the share choices", ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void earlyEducationTabsAgeFilterAndATextResource() throws Exception {
		TestServer.signIn("13900003304", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EarlyEducationActivity.class);
		intent.putExtra("categaryid", "育儿");
		intent.putExtra("categaryname", "育儿");
		Activity early = Robolectric.buildActivity(EarlyEducationActivity.class, intent).setup().get();
		assertTrue("sub-category tabs", AppHost.waitFor(() -> shows(early, "喂养知识") && shows(early, "亲子游戏")));
		assertFalse(shows(early, "辅食添加指南"));

		clickText(early, "孕期");
		clickTextInWindows("0-1岁");
		assertTrue("resources of the chosen age", AppHost.waitFor(() -> shows(early, "辅食添加指南")));
		clickText(early, "辅食添加指南");
		Activity detail = open(InfoDetailsActivity.class);
		WebView page = (WebView) detail.findViewById(R.id.wvInfo);
		assertTrue("the resource text", AppHost.waitFor(() -> pageText(page).contains("逐步添加辅食")));
	}

	@Test
	public void earlyPhotoListsTheResourcesOfASubCategory() throws Exception {
		TestServer.signIn("13900003305", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EarlyPhotoActivity.class);
		intent.putExtra("categoryId", "睡前故事");
		Activity photos = Robolectric.buildActivity(EarlyPhotoActivity.class, intent).setup().get();
		assertTrue(AppHost.waitFor(() -> shows(photos, "小熊晚安") && shows(photos, "月亮船")));
		assertFalse(shows(photos, "小星星"));
	}

	@Test
	public void myCollectionShowsCollectedResourcesAndArticles() throws Exception {
		TestServer.signIn("13900003306", "123456");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", ApiConstants.token);
		params.put("ecdId", "r4");
		HttpClient.postWithParams("http://api.example/v2/ecd/collect", params);
		params.remove("ecdId");
		params.put("articleId", "t2");
		HttpClient.postWithParams("http://api.example/v2/article/collect", params);

		Activity store = Robolectric.buildActivity(MyStoreActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyStoreActivity.class)).setup().get();
		assertTrue("collected resources", AppHost.waitFor(() -> shows(store, "小熊晚安")));
		store.findViewById(R.id.rboInfo).performClick();
		assertTrue("collected articles", AppHost.waitFor(() -> shows(store, "如何让宝宝睡整觉")));
		assertFalse(shows(store, "宝宝发烧怎么办"));
	}

	@Test
	public void encyclopediaSignCardsExpandAndShare() throws Exception {
		Activity baike = openBaike("13900003307", "2023-04-05");
		assertTrue("the baby's sign cards", AppHost.waitFor(() -> shows(baike, "白羊座宝宝") && shows(baike, "活泼好动，充满好奇心。")
				&& shows(baike, "属兔的宝宝")));
		assertFalse(shows(baike, "狮子座宝宝"));

		clickText(baike, "展开全部");
		assertTrue(shows(baike, "收起"));
		clickText(baike, "收起");
		assertFalse(shows(baike, "收起"));

		baike.findViewById(R.id.btnRight1).performClick();
		assertTrue("the share choices", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		// born before the 2022 New Year (02-01): still the year of the ox
		Activity other = openBaike("13900003308", "2022-01-10");
		assertTrue("another baby's cards", AppHost.waitFor(() -> shows(other, "摩羯座宝宝") && shows(other, "属牛的宝宝")));
		assertFalse(shows(other, "白羊座宝宝") || shows(other, "属虎的宝宝"));
	}

	/** Signs a user in, sets the baby's birth date as the baby-info screen sends it, and opens the encyclopedia. */
	private static Activity openBaike(String phone, String birthDate) throws Exception {
		UserInfo info = TestServer.signIn(phone, "123456");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", ApiConstants.token);
		params.put("birthDate", birthDate);
		HttpClient.postWithParams(ApiConstants.updateUserUrl, params);
		info.getUser().setBirthDate(new SimpleDateFormat("yyyy-MM-dd").parse(birthDate));
		UserUtil.getInstance().saveUserInfo(info);
		return Robolectric.buildActivity(BaikeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BaikeActivity.class)).setup().get();
	}

	private static String pageText(WebView page) {
		ShadowWebView.LoadDataWithBaseURL loaded = ((ShadowWebView) Shadow.extract(page)).getLastLoadDataWithBaseURL();
		return loaded == null ? "" : loaded.data;
	}

	/** Starts the activity the app asked for, as Android would, after checking which one it is. */
	private static Activity open(Class<? extends Activity> expected) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	static boolean shows(Activity activity, String text) {
		List<String> texts = new ArrayList<String>();
		AppHost.visibleTexts(activity.getWindow().getDecorView(), texts);
		return texts.contains(text);
	}

	static boolean showsContaining(Activity activity, String text) {
		List<String> texts = new ArrayList<String>();
		AppHost.visibleTexts(activity.getWindow().getDecorView(), texts);
		for (String shown : texts) {
			if (shown.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static void clickText(Activity activity, String text) {
		click(AppHost.find(activity.getWindow().getDecorView(), text), text);
	}

	/** Taps a text shown in any window (menus and pop-ups included). */
	static void clickTextInWindows(String text) {
		View found = null;
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (found == null) {
				found = AppHost.find(root, text);
			}
		}
		click(found, text);
	}

	private static void click(View view, String text) {
		assertNotNull("no view shows " + text, view);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppHost.waitFor(() -> true);
	}

}
