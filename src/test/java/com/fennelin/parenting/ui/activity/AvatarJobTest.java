package com.fennelin.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.fennelin.parenting.AppHost;
import com.fennelin.parenting.R;
import com.fennelin.parenting.TestServer;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.fennelin.parenting.ui.dialog.PhotoDialog;
import com.talmeno.libs.crop.CropImage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Changing the avatar: profile screen → photo dialog → gallery picture → crop screen → upload. The
 * app keeps its temporary pictures under /sdcard, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarJobTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	@Test
	public void pickCropAndUploadAvatar() throws Exception {
		new File("/sdcard").mkdirs();
		TestServer.signIn("137" + String.format("%08d", System.nanoTime() % 100000000), "secret12");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			source.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		Intent edit = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("isShowBirth", false);
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, edit).setup().get();
		info.findViewById(R.id.reUserIcon).performClick();
		PhotoDialog dialog = (PhotoDialog) ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(AppHost.waitFor(() -> shadowOf(info).peekNextStartedActivityForResult() != null));
		ShadowActivity.IntentForResult cropRequest = shadowOf(info).getNextStartedActivityForResult();
		CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest.intent).setup().get();
		Button save = findButton(crop.getWindow().getDecorView(), "保存");
		for (int i = 0; i < 500 && !crop.isFinishing(); i++) {
			save.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		shadowOf(info).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

		// the cropped picture (the helper's 400x400 output) is shown at once
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) info.findViewById(R.id.imgUserIcon)).getDrawable();
		assertEquals(400, shown.getBitmap().getWidth());
		assertTrue(AppHost.waitFor(() -> {
			String head = UserPrefs.getInstance().getUserInfo().getUser().getHeadImg();
			return head != null && head.startsWith("http://api.example/media/upload/");
		}));
	}

	private static Button findButton(View view, String text) {
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = findButton(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
