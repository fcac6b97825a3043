/*
 * Lets the user pick an image to use as a background. onCreate opens a system image chooser
 * straight away, and onActivityResult passes the returned intent to ImageDecodeThread. That thread
 * decodes a scaled bitmap off the main thread and posts it through imageHandler, which sets it on
 * previewImage. The rotate button replaces the preview with a rotated copy. OK saves the preview
 * to uploadPath, starts UploadImageService with that path and courseId, and returns the path to
 * the caller. Cancel, or leaving the chooser empty, finishes without setting a result.
 */
package com.fennelin.parenting.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.R;
import com.fennelin.parenting.manager.service.upload.UploadImageService;
import com.fennelin.parenting.utils.BitmapUtil;
import com.talmeno.libs.camera.ImageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 更换背景界面
 */
public class SelectBackGroundActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private so that BackgroundImageHandler can put the decoded bitmap into it.
     */
    ImageView previewImage = null;
    private Button cancelButton = null;
    private Button okButton = null;
    /**
     * Key of the result extra that carries the saved file path back to the activity that called
     * launch().
     */
    static public String pathExtra = "path";
    private String courseId = null;
    private String tag = getClass().getSimpleName();
    private ImageButton rotateButton = null;
    private boolean hasFinished = false;

    /**
     * One fixed file, so each OK overwrites the image saved the time before.
     */
    private String uploadPath = AppConfig.ROOT_DIR + "/upload.png";

    /**
     * The no-argument Handler is tied to the looper of the thread that builds the activity, which
     * is the main thread. Messages from ImageDecodeThread are therefore handled where views may be
     * touched.
     */
    private Handler imageHandler = new BackgroundImageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate()");
        setContentView(R.layout.select_background_image);
        Intent backIntent = getIntent();
        courseId = backIntent.getStringExtra("courseid");
        previewImage = (ImageView) this.findViewById(R.id.image_look);
        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        okButton = (Button) this.findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        rotateButton.setOnClickListener(this);
        // The chooser opens on every onCreate. Request code 1 is the one onActivityResult matches.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
    }

    @Override
    protected void onResume() {
        Log.i(tag, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i(tag, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.finish();
                break;
            case R.id.btn_ok:
                Log.i(tag, "onClick()");
                Bitmap bitmap = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
                if (bitmap == null) {
                    Toast.makeText(this, "请选择需要上传的图片", Toast.LENGTH_SHORT).show();
                } else {
                    // run() is called rather than start(), so the save and the upload start finish
                    // on this thread before the path is returned. The file already exists when the
                    // caller reads the result.
                    SaveAndUploadThread t = new SaveAndUploadThread(bitmap);
                    t.run();
                    Intent intent = new Intent();
                    intent.putExtra(pathExtra, uploadPath);
                    this.setResult(Activity.RESULT_OK, intent);
                    this.finish();
                }
                break;
            case R.id.rotate:
                // If rotateBitmap returns null, the preview keeps its current image.
                Bitmap bitmapRent = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
                bitmapRent = BitmapUtil.rotateBitmap(bitmapRent);
                if (bitmapRent != null) {
                    previewImage.setImageBitmap(bitmapRent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(tag, "onActivityResult()");
        switch (requestCode) {
            case 1:
                // A null intent means the chooser returned nothing. hasFinished keeps a second
                // empty result from calling finish() again.
                if (!hasFinished && data == null) {
                    finish();
                    hasFinished = true;
                }
                if (data != null) {
                    ImageDecodeThread thread = new ImageDecodeThread(data);
                    thread.start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Carries the chooser result off the main thread: it decodes the bitmap and hands it to
     * imageHandler, because views must not be set from this thread.
     */
    public final class ImageDecodeThread extends Thread {
        private Intent intent;
        private SelectBackGroundActivity activity;

        public ImageDecodeThread(Intent data) {
            activity = SelectBackGroundActivity.this;
            intent = data;
        }

        @Override
        public final void run() {
            if (intent != null) {
                Uri mImageCaptureUri = intent.getData();
                Bitmap bitmap = decodeBitmap(mImageCaptureUri);
                Message message = activity.imageHandler.obtainMessage();
                // This is the code BackgroundImageHandler matches. Any null bitmap from a failed
                // decode is sent as well and ignored there.
                message.what = 100001;
                message.obj = bitmap;
                activity.imageHandler.sendMessage(message);
            }
        }
    }

    /**
     * 生成最终的bitmap
     */
    private Bitmap decodeBitmap(Uri uri) {
        // Returns null for a null URI, when ImageManager finds no item for the URI, or on any
        // exception. Otherwise it returns the item's own bitmap, or a stream-decoded copy scaled
        // to fit 1024 by 696.
        Bitmap bitmap = null;
        if (uri == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            com.talmeno.libs.camera.ImageItem data = ImageManager.makeImageList(getContentResolver(), uri).getImageForUri(uri);
            if (data == null) {
                return null;
            }
            bitmap = data.getBitmap();
            // The item has no bitmap, so the image is read from the content stream instead. A
            // bounds-only pass comes first, so the full-size image is never loaded.
            if (bitmap == null) {
                inputStream = getContentResolver().openInputStream(uri);
                int sampleSize = 1;
                BitmapFactory.Options opts;
                opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, opts);
                int width = opts.outWidth;
                int height = opts.outHeight;
                // Doubles the divisor until both sides fit. For example, 4000x3000 gives
                // 2000x1500, then 1000x750, which is still above 696 high, then 500x375, so
                // sampleSize ends at 8.
                while (true) {
                    if (width / sampleSize > 1024 || height / sampleSize > 696) {
                        sampleSize = sampleSize << 1;//每次除以2  
                    } else {
                        break;
                    }
                }
                // the bounds pass consumed the stream, so open it again for the real decode
                inputStream.close();
                inputStream = getContentResolver().openInputStream(uri);
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                // The sampleSize loop only ever produces powers of two, and BitmapFactory
                // subsamples by this factor.
                o2.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            } else {//转换为图片
                // The item's bitmap is written out as lossless PNG bytes and rebuilt through
                // BitmapUtil.getBitmapFromBytes, so later steps work on a separate bitmap.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] bytes = stream.toByteArray();
                bitmap = BitmapUtil.getBitmapFromBytes(bytes, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes whichever stream was opened last, including after an exception or an early
            // return.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * The context is cast to Activity, so it must be one. The result arrives under request code
     * 1000, with the saved path under pathExtra.
     */
    public static void launch(Context context, String courseId) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, SelectBackGroundActivity.class);
            intent.putExtra("courseid", courseId);
            ((Activity) context).startActivityForResult(intent, 1000);
        }
    }

    /**
     * Writes the chosen bitmap to uploadPath and then starts the upload service for that file and
     * courseId.
     */
    public final class SaveAndUploadThread extends Thread {
        private Bitmap bitmap = null;
        private SelectBackGroundActivity activity;

        public SaveAndUploadThread(Bitmap bitmap) {
            activity = SelectBackGroundActivity.this;
            this.bitmap = bitmap;
        }

        @Override
        public final void run() {
            if (bitmap != null) {
                // Bitmap.compress ignores the quality value of 80 for PNG, because PNG is
                // lossless.
                BitmapUtil.saveBitmap(uploadPath, bitmap, 80, Bitmap.CompressFormat.PNG);
                UploadImageService.startUploadImage(activity, activity.uploadPath, activity.courseId);
            }
        }
    }
}
