/*
 * Drives the pick-or-shoot-then-crop flow for an activity or fragment host. pickImage and
 * startCamera clear old temp files and launch the gallery (request 1) or the camera (request 2).
 * The host must forward its results to onActivityResult, which posts a runnable that opens the
 * crop screen with request 100. When request 100 comes back, the cropped file is decoded and
 * handed to the callback. Static helpers read EXIF rotation, rotate bitmaps, close streams and run
 * jobs behind a progress dialog.
 */
package com.talmeno.libs.crop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.talmeno.libs.camera.ImageItem;
import com.talmeno.libs.camera.ImageManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper 组件
 * 
 */
public final class CropHelper
{
  /**
   * Chooses whether the activity or the fragment launches intents, so that results reach the
   * object that created this helper.
   */
  boolean isActivityHost = true;
  
  Fragment fragment;
  
  Activity activity;
    
  /**
   * Nothing in this class sets it false, so onActivityResult always takes the posted-runnable
   * branches.
   */
  private boolean useDelayedLoad = true;
  
  /**
   * Requested crop output size in pixels. It is passed to the crop screen as outputX and outputY,
   * and loadBitmap multiplies the two to get its decode target.
   */
  int outputWidth = 400;
  
  int outputHeight = 400;
    
  private String storageDir = "/sdcard";
    
  /**
   * Camera output location. startCamera sets it, and the camera result sets it from the temp file
   * if it is still null.
   */
  public Uri imageUri;
    
  private Handler handler = new Handler();
  
  String cropPath;
  
  /**
   * Accepts only an Activity or a support Fragment. A fragment host also stores its current
   * activity, which is null if the fragment is not attached.
   */
  public CropHelper(Object actcontext, int width , int height){
	    if(actcontext instanceof Activity){
	    	this.activity = (Activity)(actcontext);
	    	isActivityHost = true;
	    }else if(actcontext instanceof Fragment){
	    	this.fragment = (Fragment)(actcontext);
	    	this.activity = fragment.getActivity();
	    	isActivityHost = false;
	    }else{
	    	 throw new IllegalArgumentException("object params Only can preach activity or fragment"); 
		}
	    
	    this.outputWidth  = width;
	    this.outputHeight = height;
	    this.useDelayedLoad = true;
  }
  
  public static int getExifRotation(String filepath)
  {
  	int degree = 0;
      try {
      	ExifInterface exif = new ExifInterface(filepath);
          // EXIF orientation values 6, 8 and 3 map to 90, 270 and 180 degrees. Any other value, or
          // an unreadable file, gives 0.
          int key = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
          switch (key) {
              case 6:
                  degree = 90;
                  break;
              case 8:
                  degree = 270;
                  break;
              case 3:
                  degree = 180;
                  break;
          }
      } catch (IOException e) {
          e.printStackTrace();
      }
      return degree;
  }
  
  public static Bitmap rotateBitmap(Bitmap source, int rotation) {
      if (rotation == 0 || source == null) {
          return source;
      }

      Matrix matrix = new Matrix();
      // Rotates about the centre. When a new bitmap is made, the source is recycled, so callers
      // must use only the returned bitmap. On OutOfMemoryError the source comes back unrotated.
      matrix.setRotate(rotation, source.getWidth() / 2f, source.getHeight() / 2f);
      try {
          Bitmap bmp = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
          if (source != bmp) {
              source.recycle();
              source = bmp;
          }
      } catch (OutOfMemoryError e) {
      }
      return source;
  }  
  
  /**
   * Returns null for a null URI, when no image item matches, or when any exception occurs.
   */
  private Bitmap loadBitmap(Uri uri)
  {
  	  Bitmap image = null;
	  if(uri!=null){
	  	 InputStream in = null;
	  	 try{
			    ImageItem item = ImageManager.makeImageList(activity.getContentResolver(), uri).getImageForUri(uri);
			    if (item == null) {
			    	return null;
			    }
			    Bitmap bitmap = null;
			    if ((bitmap = item.getBitmap()) != null) {
			    	// An item bitmap is re-encoded as PNG and decoded again with a pixel-count
			    	// target of outputWidth * outputHeight.
			    	ByteArrayOutputStream byteoutput = new ByteArrayOutputStream();
			    	bitmap.compress(Bitmap.CompressFormat.PNG, 100,
			    			byteoutput);
			    	return BitmapUtils.decodeSampledBitmap(
			    			byteoutput.toByteArray(), outputWidth * outputHeight);
			    }
	  		in = activity.getContentResolver().openInputStream(uri);
		    //1,读取高度 和宽度

		    int maxWidth = 1024;

		    int mmaxHeight = 696;

		    BitmapFactory.Options o = new BitmapFactory.Options();

		    o.inJustDecodeBounds = true; // 这样就返回的是一个空的bitmap, 但是可以读取到宽高 o

		    BitmapFactory.decodeStream(in, null, o);

		    int scale = 1;

		    int data1 = o.outWidth / scale;

		    int data2 = o.outHeight / scale;        

		    // Doubles the sample size until both sides fit within 1024x696. Example: 4000x3000
		    // tries 1, 2 and 4 (1000x750, still too tall) and stops at 8 (500x375).
		    while (true) {

		    if (data1 <= maxWidth && data2 <= mmaxHeight) break;

		    scale <<= 1;

		    data1 = o.outWidth / scale;

		    data2 = o.outHeight / scale;

		    }  

		    //2,读取缩放图片
		    BitmapFactory.Options o2 = new BitmapFactory.Options();

		    o2.inSampleSize = scale; // 这样返回true的 Bitmap, 按照缩放计算

		    image = BitmapFactory.decodeStream(in, null, o2);
		    
	  	 }catch (Exception e) {
	       e.printStackTrace();
	       return null;
	  	 }finally{
	  	 	//释放资源
	  	 	if (in != null) {
	  	 		try {
	  				in.close();
	  			} catch (IOException e) {
	  				e.printStackTrace();
	  			}
	  	 	}
	  	    
	  	}
	  } 
	  return image;
  }
  
  public final void onActivityResult(int requestCode, Intent intent,
      final BitmapCallback cb) {

    switch (requestCode)
    {
		// Gallery result: the picked URI comes in the intent's data, and the crop screen opens 50
		// ms later.
		case 1://图库模式 => 剪裁
		{
			if (intent != null)
			{
				if(useDelayedLoad){
					handler.postDelayed(new CropIntentRunnable(this,intent), 50);
				}else{
					Bitmap bitmap = loadBitmap(intent.getData());
					if (bitmap != null) {
						cb.onBitmapLoaded(bitmap);
					}
				}
			}
			break;
		}
		case 2://相机模式 => 剪裁		直接传递一个路径当data
		{ 
			// Camera result: the photo is read from the temp file, not from the intent, and
			// nothing happens if the file is missing.
			if(useDelayedLoad){	
				File file = new File(storageDir+"/camera_temp");
				if(file.exists()){
					if(imageUri==null)imageUri = Uri.fromFile(file);
					handler.postDelayed(new CropFileRunnable(this,file), 50);
				}
			}else{
				Bitmap bitmap = loadBitmap(imageUri);
				if (bitmap != null) {
					String path = new File(storageDir+"/camera_temp").getAbsolutePath();
					cb.onBitmapLoaded(bitmap);
				}
			}
			break;
		}
		case 100://剪裁完成
		{ 
			// Falls back to the default crop path when cropPath was cleared. A failed decode gives
			// null, so the callback is not called if no file was written.
			if(cb!=null){
				if(cropPath==null){
		            cropPath = storageDir+("/crop_temp");
		        }
		        File file = new File(cropPath);//取得图片的路径
		        Log.i("tag","file");
		        Bitmap bitmap = BitmapFactory.decodeFile(cropPath);
		        if(bitmap!=null){
					cb.onBitmapLoaded(bitmap);
				}
			}
			// Cleared after every crop result, whether or not a callback was given.
			cropPath = null;
			break;
		}        
     }
   }
   
    /**
     * Closes the stream if it is non-null and swallows any Throwable, including errors.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                // ignore error
            }
        }
    }
  
    /**
     * Removes both temp files so that a new pick or shot cannot return an earlier result.
     */
    private void deleteTempFiles() {
        File file = new File(storageDir+"/camera_temp");
        if (file.exists()) {
            file.delete();
        }
        file = new File(storageDir+"/crop_temp");
        if (file.exists()) {
            file.delete();
        }
    }
  
	/**
	 * 相册选择图片
	 */
	public final void pickImage()
	{
		deleteTempFiles();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		if(isActivityHost){
			activity.startActivityForResult(
					Intent.createChooser(intent, "选择图片"), 1);
		}else{ 
			fragment.startActivityForResult( Intent.createChooser(intent, "选择图片"), 1);
		}
	}

	/**
	 * 监控 线程 操作
	 * @param withoutProgressDialog 为 true 时不显示进度框
	 */
	public static void runWithProgress(MonitoredActivity activity,
			String message, Runnable job, Handler handler,
			boolean withoutProgressDialog)
	{
		ProgressDialog dialog = null;
		if (!withoutProgressDialog)
		{
			// The dialog is indeterminate and not cancelable, so the user cannot dismiss it; the
			// job dismisses it when it finishes.
			dialog = ProgressDialog.show(activity, null, message, true, false);
		}
		// BackgroundJob registers itself with the activity in its constructor, before the thread
		// starts.
		new Thread(new BackgroundJob(activity, job, dialog, handler)).start();
	}

	/**
	 * 获取相机拍照
	 */
	public final void startCamera()
	{
		deleteTempFiles();
        
		imageUri = Uri.fromFile(new File(storageDir+"/camera_temp"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		if(isActivityHost){
			activity.startActivityForResult(intent, 2);
		}else{
			fragment.startActivityForResult(intent, 2);
		}
	}

	/**
	 * 图片加载回调
	 */
	public interface BitmapCallback
	{
		/**
		 * Bitmap 加载 结束
		 */
		void onBitmapLoaded(Bitmap bitmap);
	}
}
