package com.fennelin.parenting.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	@Test
	public void freshStartReachesLoginScreen() {
		Activity screen = AppHost.launch(SplashActivity.class, 2500);
		assertTrue(screen instanceof LoginActivity);
		assertTrue(screen.findViewById(R.id.btnLogin).isShown());
	}

	@Test
	public void storedUserOpensMainScreenWithHomeListFromServer() throws Exception {
		TestServer.signIn("13900000001", "123456");
		final Activity screen = AppHost.launch(SplashActivity.class, 2500);
		assertTrue(screen instanceof MainActivity);
		for (int tab : new int[] { R.id.rboHome, R.id.rboFind, R.id.rboSearch, R.id.rboBaby }) {
			assertTrue(screen.findViewById(tab).isShown());
		}
		BooleanSupplier homeList = () -> {
			List<String> texts = new ArrayList<String>();
			AppHost.visibleTexts(screen.getWindow().getDecorView(), texts);
			return texts.contains("宝宝儿歌精选");
		};
		assertTrue(AppHost.waitFor(homeList));
		// the course pictures come from the server (64 px squares) through the image loader
		assertTrue(AppHost.waitFor(() -> hasServerImage(screen.findViewById(R.id.listView))));
		// the home tab starts selected, and tapping it again keeps the home list
		RadioButton home = (RadioButton) screen.findViewById(R.id.rboHome);
		assertTrue(home.isChecked());
		home.performClick();
		assertTrue(home.isChecked() && AppHost.waitFor(homeList));
	}

	private static boolean hasServerImage(View view) {
		if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() == 64;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasServerImage(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
