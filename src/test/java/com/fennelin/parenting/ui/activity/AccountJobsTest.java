package com.fennelin.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.fennelin.parenting.ui.activity.register.Register1Activity;
import com.fennelin.parenting.ui.activity.register.Register2Activity;
import com.fennelin.parenting.ui.activity.register.Register3Activity;
import com.fennelin.parenting.ui.activity.resetpwd.ResetPwd1Activity;
import com.fennelin.parenting.ui.activity.resetpwd.ResetPwd2Activity;
import com.fennelin.parenting.ui.activity.resetpwd.ResetPwd3Activity;
import com.fennelin.parenting.ui.dialog.BabyStateDialog;
import com.fennelin.parenting.ui.dialog.LoginTipsDialog;
import com.fennelin.parenting.ui.dialog.RegisteredTipsDialog;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The account jobs through the app's own screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000000));

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	/** The app keeps the stored user in static caches; each test starts with this test's storage. */
	@Before
	public void freshStorage() throws Exception {
		Field prefs = UserPrefs.class.getDeclaredField("instance");
		prefs.setAccessible(true);
		prefs.set(null, null);
		Field cached = UserUtil.class.getDeclaredField("mUserInfo");
		cached.setAccessible(true);
		cached.set(null, null);
		UserUtil.getInstance().initToken();
	}

	@Test
	public void registerFromLoginScreen() throws Exception {
		String phone = newPhone();
		Activity login = AppHost.launch(SplashActivity.class, 2500);
		assertTrue(login instanceof LoginActivity);
		Activity r1 = open(login, R.id.tvRegister, Register1Activity.class);
		assertTrue(open(r1, R.id.tvTestified, TestifiedActivity.class) instanceof TestifiedActivity);

		type(r1, R.id.etPhone, phone);
		Activity r2 = open(r1, R.id.btnLogin, Register2Activity.class);
		type(r2, R.id.etCode, wrongCode(phone));
		assertNull(shadowOf(r2).peekNextStartedActivity());
		type(r2, R.id.etCode, TestServer.get().lastSmsCode(phone));
		Activity r3 = next(r2, Register3Activity.class);

		type(r3, R.id.etPwd, "abcd1234");
		type(r3, R.id.etPwd2, "abcd1234");
		Activity info = open(r3, R.id.btnLogin, UserInfoActivity.class);
		chooseState(1);
		click(info, R.id.btnOK);
		assertTrue(next(info, MainActivity.class) instanceof MainActivity);

		User user = UserUtil.getInstance().getUser();
		assertNotNull(user.getId());
		assertEquals(1, user.getSex().intValue());
		assertEquals("abcd1234", UserPrefs.getInstance().getUserInfo().getUser().getPassword());
		assertEquals(0, serverLogin(phone, "abcd1234"));
	}

	@Test
	public void registeredPhoneGetsTheServersMessage() throws Exception {
		String phone = newPhone();
		TestServer.signIn(phone, "abcd1234");
		Activity r1 = Robolectric.buildActivity(Register1Activity.class).setup().get();
		type(r1, R.id.etPhone, phone);
		click(r1, R.id.btnLogin);
		assertTrue(AppHost.waitFor(() -> latest(RegisteredTipsDialog.class) != null));
		TextView content = latest(RegisteredTipsDialog.class).findViewById(R.id.tvContent);
		assertEquals("该手机号已注册", content.getText().toString());
	}

	@Test
	public void browseAsGuest() throws Exception {
		Activity login = AppHost.launch(SplashActivity.class, 2500);
		Activity guest = open(login, R.id.btnGuest, UnRegisterActivity.class);
		((RadioButton) guest.findViewById(R.id.rboGird)).setChecked(true);
		final Activity main = open(guest, R.id.btnOK, MainActivity.class);
		assertEquals(2, UserUtil.getInstance().getUser().getStatus().intValue());
		assertEquals(1, UserUtil.getInstance().getUser().getSex().intValue());

		click(main, R.id.rboBaby);
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.reBabyInfo) != null && main.findViewById(R.id.reBabyInfo).isShown()));
		click(main, R.id.reBabyInfo);
		assertTrue(AppHost.waitFor(() -> latest(LoginTipsDialog.class) != null));
		assertNull(shadowOf(main).peekNextStartedActivity());
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(AppHost.waitFor(() -> settings.findViewById(R.id.btnLogout) != null));
		assertEquals(settings.getString(R.string.login), ((Button) settings.findViewById(R.id.btnLogout)).getText().toString());
		assertTrue(open(settings, R.id.btnLogout, LoginActivity.class) instanceof LoginActivity);
	}

	@Test
	public void logInStoresUserAndLaterStartsSkipLogin() throws Exception {
		String phone = newPhone();
		TestServer.signIn(phone, "secret12");
		UserUtil.getInstance().logout(RuntimeEnvironment.getApplication());
		Activity login = AppHost.launch(SplashActivity.class, 2500);
		assertTrue(login instanceof LoginActivity);
		assertEquals(phone, ((EditText) login.findViewById(R.id.etPhone)).getText().toString());

		type(login, R.id.etPwd, "wrong123");
		click(login, R.id.btnLogin);
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("手机号或密码错误")));
		type(login, R.id.etPwd, "secret12");
		assertTrue(open(login, R.id.btnLogin, MainActivity.class) instanceof MainActivity);
		assertNotNull(ApiConstants.token);
		assertEquals(ApiConstants.token, UserPrefs.getInstance().getToken());
		assertNotNull(UserPrefs.getInstance().getUserInfo().getUser().getId());
		assertTrue(AppHost.launch(SplashActivity.class, 2500) instanceof MainActivity);
	}

	@Test
	public void expiredTokenLogsInAgainAndRetries() throws Exception {
		String phone = newPhone();
		String oldToken = TestServer.signIn(phone, "secret12").getToken();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", oldToken);
		HttpClient.postWithParams("http://api.example/logout", params);

		final Activity main = AppHost.launch(SplashActivity.class, 2500);
		assertTrue(main instanceof MainActivity);
		assertTrue(AppHost.waitFor(() -> texts(main).contains("宝宝儿歌精选")));
		assertNotEquals(oldToken, ApiConstants.token);
	}

	@Test
	public void logOutFromSettings() throws Exception {
		String phone = newPhone();
		String token = TestServer.signIn(phone, "secret12").getToken();
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(AppHost.waitFor(() -> settings.findViewById(R.id.btnLogout) != null));
		assertTrue(open(settings, R.id.btnLogout, LoginActivity.class) instanceof LoginActivity);
		assertTrue(ShadowToast.showedToast("注销成功"));
		assertNull(UserPrefs.getInstance().getUserInfo().getUser().getId());
		assertTrue(AppHost.waitFor(() -> serverCode("http://api.example/v2/user/modifySignature", token) == 401));
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		String phone = newPhone();
		TestServer.signIn(phone, "oldpass12");
		UserUtil.getInstance().logout(RuntimeEnvironment.getApplication());
		Activity login = AppHost.launch(SplashActivity.class, 2500);
		Activity p1 = open(login, R.id.tvResetPqssword, ResetPwd1Activity.class);
		type(p1, R.id.etPhone, phone);
		Activity p2 = open(p1, R.id.btnLogin, ResetPwd2Activity.class);
		type(p2, R.id.etCode, TestServer.get().lastSmsCode(phone));
		Activity p3 = next(p2, ResetPwd3Activity.class);
		type(p3, R.id.etPwd, "newpass12");
		type(p3, R.id.etPwd2, "newpass12");
		Activity again = open(p3, R.id.btnLogin, LoginActivity.class);
		assertTrue(ShadowToast.showedToast("修改成功"));

		type(again, R.id.etPhone, phone);
		type(again, R.id.etPwd, "oldpass12");
		click(again, R.id.btnLogin);
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("手机号或密码错误")));
		type(again, R.id.etPwd, "newpass12");
		assertTrue(open(again, R.id.btnLogin, MainActivity.class) instanceof MainActivity);
	}

	@Test
	public void changePasswordFromSettings() throws Exception {
		String phone = newPhone();
		TestServer.signIn(phone, "oldpass12");
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(AppHost.waitFor(() -> settings.findViewById(R.id.reResetPassword) != null));
		Activity change = open(settings, R.id.reResetPassword, MotifyPasswordActivity.class);
		type(change, R.id.etPwd, "newpass34");
		type(change, R.id.etPwd2, "newpass34");
		click(change, R.id.btnLogin);
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("修改成功")));
		assertTrue(change.isFinishing());
		assertEquals(0, serverLogin(phone, "newpass34"));
		assertEquals(30201, serverLogin(phone, "oldpass12"));
	}

	@Test
	public void editBabyProfileShowsOnBabyTab() throws Exception {
		String phone = newPhone();
		TestServer.signIn(phone, "secret12");
		final Activity main = AppHost.launch(SplashActivity.class, 2500);
		assertTrue(main instanceof MainActivity);
		click(main, R.id.rboBaby);
		assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.reBabyInfo) != null && main.findViewById(R.id.reBabyInfo).isShown()));
		click(main, R.id.reBabyInfo);
		assertTrue(AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		UserInfoActivity info = controller.get();
		type(info, R.id.etName, "小米粒");
		click(info, R.id.reStates);
		chooseState(1);
		click(info, R.id.btnOK);
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("修改成功")));
		controller.pause().stop().destroy();
		assertTrue(AppHost.waitFor(() -> texts(main).contains("小米粒")));
		assertEquals(1, UserUtil.getInstance().getUser().getSex().intValue());

		final int[] state = { 0 };
		UserUtil.getInstance().modifySignature("天天开心", main, (url, s, result, code) -> state[0] = s);
		assertTrue(AppHost.waitFor(() -> state[0] == 1));
		assertEquals("天天开心", main.getSharedPreferences("fennelin_music", 0).getString("user_modifySignature", null));
	}

	@Test
	public void inputChecksRefuseEmptyShortAndMismatched() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btnLogin);
		assertEquals("请填写正确的帐号密码.", ShadowToast.getTextOfLatestToast());
		type(login, R.id.etPhone, "13712345678");
		type(login, R.id.etPwd, "12345");
		click(login, R.id.btnLogin);
		assertEquals("请输入大于6位数的密码", ShadowToast.getTextOfLatestToast());

		Activity r1 = Robolectric.buildActivity(Register1Activity.class).setup().get();
		type(r1, R.id.etPhone, "1371234");
		click(r1, R.id.btnLogin);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		Activity r3 = Robolectric.buildActivity(Register3Activity.class).setup().get();
		type(r3, R.id.etPwd, "abcd1234");
		type(r3, R.id.etPwd2, "abcd12345");
		click(r3, R.id.btnLogin);
		assertEquals("前后两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(r3, R.id.etPwd, "abc123");
		type(r3, R.id.etPwd2, "abc123");
		click(r3, R.id.btnLogin);
		assertEquals("请输入大于8位数的密码", ShadowToast.getTextOfLatestToast());

		Activity change = Robolectric.buildActivity(MotifyPasswordActivity.class).setup().get();
		type(change, R.id.etPwd, "abcd1234");
		type(change, R.id.etPwd2, "abcd9999");
		click(change, R.id.btnLogin);
		assertEquals("第二次密码跟第一次不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(r3).peekNextStartedActivity());
	}

	@Test
	public void passwordsDifferingOnlyInCaseDoNotMatch() throws Exception {
		Activity r3 = Robolectric.buildActivity(Register3Activity.class).setup().get();
		type(r3, R.id.etPwd, "abcd1234");
		type(r3, R.id.etPwd2, "ABCD1234");
		click(r3, R.id.btnLogin);
		assertEquals("前后两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		Activity change = Robolectric.buildActivity(MotifyPasswordActivity.class).setup().get();
		type(change, R.id.etPwd, "newpass34");
		type(change, R.id.etPwd2, "NEWPASS34");
		click(change, R.id.btnLogin);
		assertEquals("第二次密码跟第一次不一致，请重新输入", ShadowToast.getTextOfLatestToast());

		Activity p3 = Robolectric.buildActivity(ResetPwd3Activity.class).setup().get();
		type(p3, R.id.etPwd, "newpass34");
		type(p3, R.id.etPwd2, "NEWPASS34");
		assertFalse(p3.findViewById(R.id.btnLogin).isEnabled());
	}

	// ------------------------------------------------------------ helpers

	private static String newPhone() {
		return "137" + String.format("%08d", phones.incrementAndGet() % 100000000);
	}

	private static String wrongCode(String phone) throws Exception {
		String right = TestServer.get().lastSmsCode(phone);
		return right.equals("000000") ? "111111" : "000000";
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Clicks id on from, waits for the screen it opens and starts it. */
	private static Activity open(Activity from, int id, Class<? extends Activity> expected) {
		click(from, id);
		return next(from, expected);
	}

	private static Activity next(final Activity from, Class<? extends Activity> expected) {
		assertTrue("no screen opened from " + from.getClass().getSimpleName(), AppHost.waitFor(
				() -> shadowOf(from).peekNextStartedActivity() != null
						|| shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Activity opened = AppHost.follow(from);
		assertEquals(expected, opened.getClass());
		return opened;
	}

	/** Picks a row of the baby state dialog the profile screen shows. */
	private static void chooseState(int position) {
		BabyStateDialog dialog = latest(BabyStateDialog.class);
		assertNotNull(dialog);
		ListView list = dialog.findViewById(R.id.listview);
		list.performItemClick(null, position, 0);
		AppHost.waitFor(() -> !dialog.isShowing());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Dialog> T latest(Class<T> cls) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (cls.isInstance(shown.get(i))) {
				return (T) shown.get(i);
			}
		}
		return null;
	}

	private static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		AppHost.visibleTexts(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/** The server's answer code to a login with phone and password, sent as the app sends it. */
	@SuppressWarnings("unchecked")
	private static int serverLogin(String phone, String password) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", ApiRequests.encodePassword(password));
		String body = HttpClient.postWithParams(ApiConstants.loginUrl, params);
		return ((MyApiResult<UserInfo>) new ApiResultParser(UserInfo.class, false).parse(body)).getCode();
	}

	private static int serverCode(String url, String token) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			String body = HttpClient.postWithParams(url, params);
			return ((MyApiResult<?>) new ApiResultParser(String.class, false).parse(body)).getCode();
		} catch (Exception e) {
			return -1;
		}
	}
}
