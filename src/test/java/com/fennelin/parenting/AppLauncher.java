package com.fennelin.parenting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fennelin.parenting.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the replacement server, launches SplashActivity in
 * Robolectric and lets the app run its own start; prints the texts of the screen it reaches and
 * writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.get();
	}

	@Test
	public void launch() throws Exception {
		Activity screen = AppHost.launch(SplashActivity.class, 2500);
		View root = screen.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		AppHost.visibleTexts(root, texts);
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : texts) {
			System.out.println("  " + text);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}
}
