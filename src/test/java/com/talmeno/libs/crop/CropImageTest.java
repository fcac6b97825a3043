package com.talmeno.libs.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The crop screen, given a picture, returns RESULT_OK and a cropped file of the output size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

	@Test
	public void saveWritesCroppedFile() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File picture = new File(dir, "picture.png");
		Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(picture);
		source.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		File output = new File(dir, "crop_out");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
		intent.setData(Uri.fromFile(picture));
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("output", output.getAbsolutePath());
		CropImage activity = Robolectric.buildActivity(CropImage.class, intent).setup().get();

		for (int i = 0; i < 500 && activity.crop == null; i++) {
			settle();
		}
		assertNotNull("crop rectangle shown", activity.crop);
		// The default rectangle is 4/5 of the shorter side, centred.
		assertEquals(160, activity.crop.getCropRect().width());
		assertEquals(160, activity.crop.getCropRect().height());

		activity.onSaveClicked();
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			settle();
		}
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		byte[] bytes = Files.readAllBytes(output.toPath());
		Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertEquals(80, result.getWidth());
		assertEquals(80, result.getHeight());
	}

	private static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Thread.sleep(10);
	}
}
