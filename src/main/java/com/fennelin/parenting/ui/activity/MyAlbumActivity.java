/*
 * Hosts an AlbumListFragment, starts the camera for new photos and relays photo broadcasts to the
 * activity's handler. takePhoto creates an empty target file and records its path in the static
 * photoPath; onActivityResult either deletes that file on cancel or passes it to
 * SendPhotoActivity. sendUploadBroadcast and the delete action are received by AlbumReceiver,
 * which turns them into handler5 messages 101 and 100. The static albumList is pushed to the
 * fragment on resume and emptied on pause.
 */
package com.fennelin.parenting.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Album;
import com.fennelin.parenting.data.bean.PhotoItem;
import com.fennelin.parenting.ui.course.AlbumListFragment;
import com.fennelin.parenting.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 相册列表
 */
public class MyAlbumActivity extends BaseActivity {
	AlbumListFragment albumFragment;
	/**
	 * Evaluated per instance, so it holds the runtime class's simple name; it is used as the log
	 * tag.
	 */
	String className = getClass().getSimpleName();
	
	/**
	 * Static so the path set by takePhoto is still there when onActivityResult runs.
	 */
	public static String photoPath;
	
	/**
	 * onResume pushes this static list to the fragment only when it is non-empty, and onPause
	 * empties it in place, so a later resume shows albums only if the list was filled again.
	 */
	public static List<Album> albumList;
	
	// --------------------- Receiver -------------------------------
	private AlbumReceiver albumReceiver = null;
	
	// --------------------- Handler -------------------------------
	private Handler handler5 = new AlbumHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		
		View container = findViewById(R.id.container);
		container.setBackgroundColor(Color.parseColor("#ffffff"));
		
		albumFragment = new AlbumListFragment();
		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(albumFragment);
		ft.commit();
		getSupportFragmentManager().executePendingTransactions();
		
		// 注册Receiver
		albumReceiver = new AlbumReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fennelin.parenting.deletephoto");
		filter.addAction("com.fennelin.parenting.uploadphoto");
		// Both actions are delivered to AlbumReceiver; the registration is removed in onDestroy.
		registerReceiver(albumReceiver, filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (albumList != null && albumList.size() > 0) {
			albumFragment.setAlbums(albumList);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 清空Album列表缓存
		if (albumList != null) {
			albumList.clear();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (albumReceiver != null) {
			unregisterReceiver(albumReceiver);
			// Clearing the field makes the null check above skip a second unregister.
			albumReceiver = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result code 0 is Activity.RESULT_CANCELED; the empty file that takePhoto created
		// beforehand is deleted, whatever the request code.
		if (resultCode == 0) {	//此次操作为取消
			new File(photoPath).delete();
		} else if (requestCode == 8888) {	//拍照完成,启动发布界面
			PhotoItem item = new PhotoItem(-1);
			item.setUrl(photoPath);
			
			Log.i(className, "onActivityResult() -- mPhotoPath:" + photoPath);
			
			List<PhotoItem> items = new ArrayList<PhotoItem>();
			items.add(item);
			
			SendPhotoActivity.launch(this, items);
		}
	}
	
	/**
	 * 启用手机拍照功能
	 * @param ctx
	 */
	public static void takePhoto(Context ctx) {
		// Both statics are cleared first so a failed attempt does not leave the previous photo's
		// path behind.
		photoPath = null;
		photoFile = null;
		
		if(!FileUtil.checkSdcard()){
			Toast.makeText(ctx, "打开相机失败，原因是没有找到内存卡!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoPath = AppConfig.PHOTO_DIR; // 图片路径
			Log.i(MyAlbumActivity.class.getSimpleName(), "takePhoto() -- mPhotoPath:" + photoPath);
			
			photoFile = new File(photoPath);	//文件夹
			if (!photoFile.exists()) {
				photoFile.mkdirs();
			}
			
			// The path becomes PHOTO_DIR, a slash and a name in which the quoted 'IMG' is literal
			// text: IMG_, eight date digits, an underscore, six time digits and .jpg.
			photoPath += ("/");	//文件夹
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
			String photoName = dateFormat.format(date) + ".jpg";
			photoPath += photoName;	//最终照片
			photoFile = new File(photoPath);
			// The empty file is created in advance and its Uri is passed as EXTRA_OUTPUT, so the
			// camera writes the image to photoPath. Two shots taken in the same second share a
			// name.
			if (!photoFile.exists()) {	//文件
				photoFile.createNewFile();
			}
			// ctx must be an Activity for the cast that follows; any other Context ends in the
			// generic catch and shows the unknown-error toast.
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			((Activity) ctx).startActivityForResult(i, 8888);
		} catch (IOException e) {
			// 文件创建失败
			e.printStackTrace();
			Toast.makeText(ctx, "打开相机失败,原因是读取相册信息出错!", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ctx, "打开相机失败，未知错误!", Toast.LENGTH_SHORT).show();
		}
	}
	
	private static File photoFile;
	
	/**
	 * Sends nothing unless context, date and a non-empty id are all present. The date goes as
	 * epoch milliseconds under photo_time, the key AlbumReceiver reads.
	 */
	public static void sendUploadBroadcast(Context context, Date date, String albumServiceId){
		Log.i(MyAlbumActivity.class.getSimpleName(), "startBrodCast() -- id:" + albumServiceId + "; context:" + context);
		if(context != null && albumServiceId != null && !"".equals(albumServiceId) && date != null) {
			Intent intent = new Intent();
			intent.setAction("com.fennelin.parenting.uploadphoto");
			intent.putExtra("photo_id", albumServiceId);
			intent.putExtra("photo_time", date.getTime());
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * Turns each broadcast into a handler5 message so the work runs on that handler's thread: what
	 * 100 carries photo_time for a delete, what 101 carries photo_id and photo_time for an upload.
	 * A missing photo_time reads as 0.
	 */
	public final class AlbumReceiver extends BroadcastReceiver {
		private MyAlbumActivity owner;
		
		public AlbumReceiver() {
			owner = MyAlbumActivity.this;
		}
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			Log.i(owner.className, "onReceive() -- action:" + intent.getAction());
			
			Message msg = owner.handler5.obtainMessage();
			if ("com.fennelin.parenting.deletephoto".equals(intent.getAction())) {
				long photo_time = intent.getLongExtra("photo_time", 0);
				
				msg.what = 100;
				msg.getData().putLong("photo_time", photo_time);
				owner.handler5.sendMessage(msg);
			} else if ("com.fennelin.parenting.uploadphoto".equals(intent.getAction())) {
				String photo_id = intent.getStringExtra("photo_id");
				long photo_time = intent.getLongExtra("photo_time", 0);
				
				msg.what = 101;
				msg.getData().putString("photo_id", photo_id);
				msg.getData().putLong("photo_time", photo_time);
				owner.handler5.sendMessage(msg);
			}
		}
	}
	
}
