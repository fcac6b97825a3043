package com.talmeno.libs.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talmeno.libs.camera.ImageItem;
import com.talmeno.libs.camera.ImageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen. Started with the picture's Uri as data and the extras aspectX, aspectY (0 for a
 * free crop), outputX, outputY (size of the result; the crop size when absent), rotate (degrees
 * to turn the picture first) and output (file path for the result). The user moves and resizes
 * the crop rectangle; Save writes the cropped picture as JPEG to output and finishes with
 * RESULT_OK, Cancel finishes with RESULT_CANCELED, Reset puts the rectangle back in the middle.
 */
public class CropImage extends MonitoredActivity {

	final Handler handler = new Handler();
	Bitmap bitmap;
	CropImageView imageView;
	View loadingView;
	/** The rectangle made last by CropMatrixFinisher. */
	HighlightView highlightView;
	/** The rectangle that is saved. */
	HighlightView crop;
	int aspectX;
	int aspectY;
	boolean circleCrop;
	/** Builds a fresh crop rectangle for the current image. */
	final Runnable highlightUpdater = new CropMatrixRunnable(this);

	private int outputX;
	private int outputY;
	private int rotate;
	private String outputPath;
	private boolean saving;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		imageView = new CropImageView(this);
		content.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.addView(makeButton("取消", new CancelClickListener(this)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(makeButton("重置", new ResetClickListener(this)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(makeButton("保存", new SaveClickListener(this)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		loadingView = new ProgressBar(this);
		root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);

		new CropLoadThread(this, getIntent()).start();
	}

	private Button makeButton(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	final void loadExtras(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		aspectX = extras.getInt("aspectX");
		aspectY = extras.getInt("aspectY");
		outputX = extras.getInt("outputX");
		outputY = extras.getInt("outputY");
		rotate = extras.getInt("rotate");
		outputPath = extras.getString("output");
		circleCrop = "circle".equals(extras.getString("circleCrop"));
	}

	/**
	 * Decodes the picture off the main thread, shows it, then builds the crop rectangle. A picture
	 * that cannot be read finishes the screen with RESULT_CANCELED.
	 */
	final void onImageLoad(Intent intent) {
		final Uri uri = intent.getData();
		CropHelper.runWithProgress(this, null, new Runnable() {
			@Override
			public void run() {
				Bitmap b = null;
				ImageItem item = ImageManager.makeImageList(getContentResolver(), uri).getImageForUri(uri);
				if (item != null) {
					b = CropHelper.rotateBitmap(item.getBitmap(), rotate);
				}
				if (b == null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							setResult(RESULT_CANCELED);
							finish();
						}
					});
					return;
				}
				bitmap = b;
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setBitmap(bitmap);
						loadingView.setVisibility(View.GONE);
						imageView.setVisibility(View.VISIBLE);
					}
				});
				// Waits for the image to be shown and centred, then adds the crop rectangle.
				new BitmapSyncRunnable(CropImage.this).run();
			}
		}, handler, true);
	}

	final void onResetClicked() {
		if (bitmap != null) {
			highlightUpdater.run();
		}
	}

	/** Cuts the crop rectangle out at the output size and saves it in the background. */
	final void onSaveClicked() {
		if (crop == null || saving) {
			return;
		}
		saving = true;
		Rect r = crop.getCropRect();
		int width = outputX > 0 && outputY > 0 ? outputX : r.width();
		int height = outputX > 0 && outputY > 0 ? outputY : r.height();
		Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cropped);
		canvas.drawBitmap(bitmap, r, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		if (circleCrop) {
			// Everything outside the circle becomes transparent.
			Path circle = new Path();
			circle.addCircle(width / 2f, height / 2f, width / 2f, Path.Direction.CW);
			canvas.clipOutPath(circle);
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}
		CropHelper.runWithProgress(this, "正在保存图片…", new CropBitmapRunnable(this, cropped), handler, false);
	}

	/** Writes the result to the output path (or into the "data" extra without one), then finishes. */
	final void saveOutput(Bitmap croppedImage) {
		Intent result = new Intent();
		int resultCode = RESULT_OK;
		if (outputPath != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(outputPath);
				croppedImage.compress(circleCrop ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
				result.setData(Uri.fromFile(new File(outputPath)));
			} catch (IOException e) {
				resultCode = RESULT_CANCELED;
			} finally {
				CropHelper.closeQuietly(out);
			}
		} else {
			result.putExtra("data", croppedImage);
		}
		final int code = resultCode;
		final Intent data = result;
		handler.post(new Runnable() {
			@Override
			public void run() {
				setResult(code, data);
				finish();
			}
		});
	}
}
