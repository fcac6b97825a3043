/*
 * Hosts the main tab screen: a MyRadioGroup of tabs swaps BaseCourseFragment instances inside
 * R.id.container, and a PlayBarView is attached for the activity's lifetime. onCreate installs the
 * first fragment, registers a finish receiver, starts a cache-clearing thread and sends two
 * broadcasts. onResume sends the user to login when no usable user is stored. onTabChanged and
 * onKeyDown share currentFragment, which both read to decide what to detach or pop. The back key
 * goes through onKeyDown, which first lets the search fragment or the current fragment's back
 * stack take it and then needs two presses to exit, uploading device details first when UserPrefs
 * says they are not yet updated.
 */
package com.fennelin.parenting.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Toast;

import com.analytics.agent.StatsAgent;
import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.fennelin.parenting.ui.course.BabyFragment;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.course.MyCourseFragment2;
import com.fennelin.parenting.ui.course2.FindContainerFragment;
import com.fennelin.parenting.ui.info.SearchHistoryFragment;
import com.fennelin.parenting.ui.widget.MyRadioGroup;
import com.fennelin.parenting.ui.widget.PlayBarView;
import com.fennelin.parenting.utils.BitmapUtil;
import com.fennelin.parenting.utils.PhoneUtil;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.HttpDispatcher;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FragmentActivity implements MyRadioGroup.OnTabChangeListener {
	private MyRadioGroup tabGroup;
	private BaseCourseFragment currentFragment;// 当前显示fragment
	private String currentTag;// 当前显示fragment的tag

	/**
	 * Receives message 0 two seconds after the first armed back press in onKeyDown.
	 */
	private Handler exitHandler = new MainTimeoutHandler(MainActivity.this);
	/**
	 * Shared listener for the device-info upload sent from onKeyDown just before the app exits.
	 */
	private ResponseListener responseCallback = new DataSyncResponseCallback();
	/**
	 * Set by the first back press that reaches the exit branch; while it is true, the next such
	 * press exits instead of showing the toast again.
	 */
	public boolean backPressed = false;
	private PlayBarView playBar;

	/**
	 * Registered in onCreate for the action string below and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new MainExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabGroup = (MyRadioGroup) findViewById(R.id.rgTabs);
		playBar = (PlayBarView) findViewById(R.id.viewPlayBar);

		tabGroup.setOnTabChangeListener(this);// tab change callback
		// Paired with playBar.detach() in onDestroy.
		playBar.attach("MainActivity");
		// Installs the initial fragment; any exception here finishes the activity rather than
		// leaving an empty container.
		try {
			android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// The first fragment is stored under this literal tag, and an existing instance found
			// under it is reused. onTabChanged finds it again only if a tab id converted to a
			// string equals this literal; otherwise that method creates another instance.
			BaseCourseFragment fragment = (BaseCourseFragment)getSupportFragmentManager().findFragmentByTag("2131099670");
			if (fragment == null) {
				fragment = new MyCourseFragment2();
			}
			if (fragment != currentFragment) {
				if (currentFragment != null) {
					ft.detach(currentFragment);
				}
				ft.add(R.id.container, fragment, "2131099670");
				currentFragment = fragment;
			}
			ft.commit();
			// Runs the commit now, so the fragment is in place before onCreate returns and later
			// tag lookups see it.
			getSupportFragmentManager().executePendingTransactions();
		} catch (Exception ex) {
			finish();
		}
		// finishReceiver reacts only to this exact string, so senders must use it character for
		// character.
		registerReceiver(finishReceiver, new IntentFilter("UserUtil.Action,Finisth"));
		
		// 清除图片缓存
		ClearCacheThread t = new ClearCacheThread(MainActivity.this);
		// The cache clearing runs on its own thread so it does not hold up onCreate.
		t.start();
		
		// register_action_finish is the action MotifyPasswordActivity registers its receiver for;
		// the second broadcast uses LoginActivity's login action.
		sendBroadcast(new Intent("register_action_finish"));
		sendBroadcast(new Intent(LoginActivity.loginAction));
	}

	@Override
	public void onResume(){
		super.onResume();
		User user = UserUtil.getInstance().getUser();
		// Redirects to login when no user is stored, or when the user has no id and a status other
		// than 2. finish() removes this screen from the stack, so back cannot return to it.
		if(user == null || (user.getId() == null && user.getStatus() != 2)){
			LoginActivity.start(this, true);
			finish();
		}
		// 统计
		StatsAgent.onResume(this);
	}

	public void onPause(){
		super.onPause();
		StatsAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
		}
		playBar.detach();
	}
	
	/**
	 * The empty body means the default back handling, which super.onKeyDown can reach, does
	 * nothing; all back logic lives in onKeyDown.
	 */
	public void onBackPressed(){
	}

	/**
	 * For the back key the first matching step wins: the search fragment's veto, a pop of e()'s
	 * back stack, closing the play list, then arming the two-press exit. Only a second armed press
	 * exits, and that press also goes on to super.onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(currentFragment != null && currentFragment instanceof SearchHistoryFragment){
				// If isPlayBarIdle returns false, the key is dropped before any pop or exit logic
				// runs.
				boolean keepGoing = ((SearchHistoryFragment)currentFragment).isPlayBarIdle();
				if(!keepGoing){
					return false;
				}
			}
			// Each press pops one entry of e()'s back stack, so the exit logic runs only once that
			// stack is empty.
			if (currentFragment != null && currentFragment.e().getBackStackEntryCount() > 0) {
				currentFragment.e().popBackStack();
				BaseCourseFragment.onChildBackPopped();
				return false;
			} else {

				if(!backPressed){
					// When hidePlayingList returns true, this press is used up and backPressed
					// stays false.
					if (playBar != null && playBar.hidePlayingList()) {
						return false; // 先收起播放列表
					}
					backPressed = true;
					Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
					// This method never resets backPressed itself; it only schedules message 0 on
					// exitHandler after 2000 ms.
					exitHandler.sendEmptyMessageDelayed(0, 2000);
					return false;
				}
				// The upload runs only while UserPrefs reports the device details as not yet
				// updated. The request is dispatched and exitApp follows at once, without waiting
				// for the response.
				if (!UserPrefs.getInstance().isUpdateMobile()) {
					PhoneUtil.getInfo(this);// 为更新赋值
					// Imei and Dmi are static fields filled by getInfo, so getInfo must run before
					// they are read.
					String rom = PhoneUtil.Imei;
					String dmi = PhoneUtil.Dmi;
					String mac;
					// A failing MAC lookup sends a null mac rather than stopping the exit.
					try {
						mac = PhoneUtil.getMacAddress(this);
					} catch (Exception e) {
						e.printStackTrace();
						mac = null;
					}
					String model = Build.MODEL; // 手机型号

					PhoneUtil.getSimMessage(this);
					String serial = PhoneUtil.getSserial(this);
					// 获取屏幕分辨率
					Display display = ((Activity) this).getWindowManager().getDefaultDisplay();
					int height = display.getHeight();
					int width = display.getWidth();
					// Height comes first: a display 1920 pixels high and 1080 wide gives
					// "1920x1080".
					String resolution = height + "x" + width;

					ResponseListener callback = responseCallback;
					HttpRequest request = new HttpRequest("https://gapp.example/v2/user/saveMobile");
					request.setParser(new ApiResultParser(String.class, false));
					request.setListener(callback);

					// 包装请求参数
					Map<String, String> params = new HashMap<String, String>();
					params.put("imei", rom);
					params.put("rom", dmi);
					params.put("mac", mac);
					params.put("resolution", resolution);
					params.put("sysType", String.valueOf(1));
					params.put("model", model);// 手机型号
					params.put("SimSerialNo", serial);
					params.put("token", ApiConstants.token);

					HttpDispatcher.getInstance(MainActivity.this).execute(request, params);
				}
				// Reached on every armed second press, whether or not the upload ran.
				Fennelin.getInstance().exitApp();
			}
		}

		// Keys other than back, and the exiting back press, fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 清除图片缓存
	 *
	 */
	public final class ClearCacheThread extends Thread {
		/**
		 * Holds the activity passed in from onCreate until run finishes.
		 */
		private Context context;
		
		public ClearCacheThread(Context context) {
			this.context = context;
		}
		
		@Override
		public final void run() {
			BitmapUtil.clearCache(context);
		}
	}
	
	/**
	 * Uses a plain intent; onCreate reads no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Called by tabGroup with the checked tab's id. The id's decimal string is the fragment tag,
	 * so each tab keeps one fragment that is detached and reattached rather than recreated.
	 */
	@Override
	public final void onTabChanged(int tabId) {
		// Only the home and baby tabs produce a screen name, and so an analytics event.
		String screenName = "";
		switch (tabId) {
		case R.id.rboHome:
			screenName = "home";
			break;
		case R.id.rboBaby:
			screenName = "baby";
			break;
		}
		String tag = tabId + "";
		// currentTag is updated even when the id is unknown and no fragment is shown.
		currentTag = tag;
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		BaseCourseFragment fragment = (BaseCourseFragment) getSupportFragmentManager().findFragmentByTag(tabId + "");
		boolean isNull = false;
		// isNull marks the fragment as new, so it must be added with its tag rather than attached.
		if (fragment == null) {
			isNull = true;
			switch (tabId) {
			case R.id.rboHome:
				fragment = new MyCourseFragment2();
				break;

			case R.id.rboFind:
				fragment = new FindContainerFragment();
				break;

			case R.id.rboSearch:
				fragment = new SearchHistoryFragment();
				break;
				
			case R.id.rboBaby:
				fragment = new BabyFragment();
				break;

			default:
				break;
			}
		}

		if (!"".equals(screenName)) {
			StatsAgent.onEvent(this, screenName);
		}

		// Ids outside the four known tabs leave fragment null and only show a toast; the
		// transaction begun above is never committed.
		if (fragment == null) {
			Toast.makeText(this, "No tab known for tag " + tabId, Toast.LENGTH_SHORT).show();
		} else {
			// Re-selecting the shown tab leaves the transaction empty, but it is still committed.
			if (fragment != currentFragment) {
				if (currentFragment != null) {
					// detach keeps the fragment in the manager under its tag, which lets
					// findFragmentByTag return it on the next switch.
					ft.detach(currentFragment);
				}
				if (isNull) {
					ft.add(R.id.container, fragment, currentTag);
				} else {
					ft.attach(fragment);
				}
				currentFragment = fragment;
			}
			ft.commit();
			getSupportFragmentManager().executePendingTransactions();
		}
	}

}
