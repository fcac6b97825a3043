/*
 * Background service that uploads locally saved album photos. Each start runs a SaveImagesThread,
 * which reads every pending image of the current user from the dao, copies each one into
 * AppConfig.tempImageDir, writes the new path back, and then sends the entity list to the handler
 * if any image is ready. addImagesToAlbums groups entities by day into albums, and by exact time
 * into MyImages groups. uploadCurrentPhoto sends the current group's first path; uploadNextImage
 * drops that path and then either sends the next one or, once the group is empty, calls
 * submitCurrentAlbum, after which onAlbumSubmitted removes the group.
 */
package com.fennelin.parenting.manager.service.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.MyAlbumInfo;
import com.fennelin.parenting.data.bean.MyImages;
import com.fennelin.parenting.data.database.dao.impl.UploadDaoImpl;
import com.fennelin.parenting.data.preferences.UserPrefs;
import com.fennelin.parenting.utils.BitmapUtil;
import com.fennelin.parenting.utils.Format;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.FileUploader;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;
import com.talmeno.libs.http.TaggedHttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传相册服务
 */
public class UploadService extends Service{
	String tag = this.getClass().getSimpleName();

	UploadDaoImpl dao;
	List<MyAlbumInfo> albums = null;
	/**
	 * The group whose photos are being uploaded; its imgs list shrinks as uploads finish. When it
	 * is null, uploadCurrentPhoto takes the first group of the first album.
	 */
	MyImages currentImages = null;
	private Handler handler = new UploadHandler(this);
	int retryCount = 0;
	int errorCount = 0;

	private ResponseListener photoListener = new UploadImageCallback(this);
	private ResponseListener courseListener = new UploadAlbumCallback(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A logged-in user must exist here, because the dao is keyed by that user's id.
		dao = new UploadDaoImpl(this, UserUtil.getInstance().getUser().getId());
		//初始化列表
		albums = Collections.synchronizedList(new ArrayList<MyAlbumInfo>());
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		//启动从数据库读取数据线程任务
		SaveImagesThread mThread = new SaveImagesThread();
		mThread.start();
	}
	/**
	 * 将图片保存到SDcard卡，并更新数据库中的路径
	 */
	private boolean saveImageToTempDir(List entities){
		Log.i(tag, "saveImageToTempDir()");
		boolean isAddData = false;
		if(entities != null){
			Log.i(tag, "saveImageToTempDir() -- entities.size():" + entities.size());
			for (int i = 0; i < entities.size(); i++) {
				UploadDaoImpl.TmpEntity entity = (UploadDaoImpl.TmpEntity)entities.get(i);
				//实际存储路径， 保存到本地路径
				String path = entity.url;
				// A null path, or one outside the temp dir, gets a fresh timestamped name such as
				// tempImageDir + "/1700000000000.jpg"; a path already inside the temp dir is kept.
				if(path == null || !path.startsWith(AppConfig.tempImageDir)){
					path = AppConfig.tempImageDir + "/" + System.currentTimeMillis() + ".jpg";
				}
				//如果文件存在直接跳过
				if(new File(path).exists()){
					Log.w(tag, "saveImageToTempDir() -- the image is exist.. so continue the looper");
					isAddData = true;
					continue;
				}
				//从本地获取源文件的地址
				String fromPath = entity.url;
				if(fromPath == null || "".equals(fromPath.trim())){
					// With no url, the entity id as text is given to BitmapUtil.loadBitmapByUrl as
					// the source.
					fromPath = String.valueOf(entity.id);
				}
				//保存到SDCard卡中 并更新数据库路径
				Bitmap bmp = BitmapUtil.loadBitmapByUrl(getApplicationContext(), fromPath);
				BitmapUtil.compressBmpToFile(bmp, path);
				//更新数据库
				entity.url = path;
				entities.set(i, entity);
				//回收Bitmap
				if(bmp != null && !bmp.isRecycled()){
					bmp.recycle();
				}
				new File(fromPath).exists();
				boolean isUpdate = dao.updateImageUrl(path, entity._id);
				Log.i(tag, "saveImageToTempDir() -- update image path is:" + isUpdate);
				isAddData = true;
			}
			System.gc();
		}
		Log.i(tag, "saveImageToTempDir() -- isAddData:" + isAddData);
		// True if at least one image is in the temp dir after this pass; false means no upload message
		// is sent.
		return isAddData;
	}

	/**
	 * 将保存好的图片按日期归入相册列表
	 */
	void addImagesToAlbums(List entities){
		// Entities without a date are skipped.
		if(entities != null && albums != null){
			for (int i = 0; i < entities.size(); i++) {
				UploadDaoImpl.TmpEntity entity = (UploadDaoImpl.TmpEntity)entities.get(i);
				Date date = entity.date;
				if(date == null){
					continue;
				}
				boolean isNewAlbum = true;
				//查找同一天的相册
				for (int j = 0; j < albums.size(); j++) {
					MyAlbumInfo album = albums.get(j);
					// Albums match by calendar day through Format.getDate, groups within a day
					// match by the exact millisecond, and a url already in a group is not added
					// again.
					if(Format.getDate(album.getDate()).equals(Format.getDate(date))){
						boolean isNewImages = true;
						//查找同一时间的图片组
						for (int k = 0; k < album.getMyImages().size(); k++) {
							MyImages images = album.getMyImages().get(k);
							if(date.getTime() == images.getDate().getTime()){
								boolean isNewUrl = true;
								for (int m = 0; m < images.getImgs().size(); m++) {
									if(images.getImgs().get(m).equals(entity.url)){
										isNewUrl = false;
									}
								}
								if(isNewUrl){
									images.getImgs().add(entity.url);
								}
								isNewImages = false;
							}
						}
						if(isNewImages){
							MyImages images = new MyImages();
							images.setId(entity._id);
							images.setPlace(entity.place);
							images.setTitle(entity.title);
							images.setServerid(entity.serverid);
							images.setImgs(new ArrayList<String>());
							images.getImgs().add(entity.url);
							images.setDate(date);
							album.getMyImages().add(images);
						}
						isNewAlbum = false;
						break;
					}
				}
				// When no album exists for this day, a new album is made with one group holding
				// this url; both take the entity's _id and serverid.
				if(isNewAlbum){
					MyAlbumInfo info = new MyAlbumInfo();
					info.setId(entity._id);
					info.setServerid(entity.serverid);
					info.setDate(date);
					List<MyImages> imagesList = new ArrayList<MyImages>();
					MyImages images = new MyImages();
					images.setServerid(entity.serverid);
					images.setPlace(entity.place);
					images.setTitle(entity.title);
					images.setId(entity._id);
					images.setDate(date);
					imagesList.add(images);
					List<String> imgs = new ArrayList<String>();
					imgs.add(entity.url);
					images.setImgs(imgs);
					info.setMyImages(imagesList);
					albums.add(info);
				}
			}
			logImageInfo();
		}
	}

	/**
	 * 将要上传的图片信息打印
	 */
	final void logImageInfo(){
		if(albums != null){
			//遍历所有相册
			for (int i = 0; i < albums.size(); i++) {
				List<MyImages> images = albums.get(i).getMyImages();
				if(images != null){
					//遍历相册下的所有图片
					for (int j = 0; j < images.size(); j++) {
						Log.i(tag, "testPrint() -- title:" + images.get(j).getTitle());
						if(images.get(j).getImgs() != null){
							Log.i(tag, "testPrint() -- 图片数量是:" + images.get(j).getImgs().size());
						}
					}
				}
			}
		}
	}

	/**
	 * 开始上传照片任务
	 */
	final synchronized void uploadCurrentPhoto(){
		Log.i(tag, "uploadImageFile()");
		if(albums != null){
			Log.i(tag, "uploadImageFile() --infos.size():" + albums.size());
			if(albums.size() > 0){
				// Only fills currentImages; the album list is not changed here.
				if(currentImages == null && albums.get(0) != null 
						&& albums.get(0).getMyImages() != null 
						&& albums.get(0).getMyImages().size() > 0){
					currentImages = albums.get(0).getMyImages().get(0);
				}
				//如果有照片就继续传输
				if(currentImages != null && currentImages.getImgs() != null 
						&& currentImages.getImgs().size() > 0){
					// Only the group's first path is sent, set as the request tag; uploadNextImage
					// removes it before the next send.
					String url = currentImages.getImgs().get(0);
					Log.i(tag, "uploadImageFile() -- url:" + url + "; img size:" + currentImages.getImgs().size());
					//如果图片地址存在 直接添加到网络请求
					Context context = getApplicationContext();
					ResponseListener listener = photoListener;
					TaggedHttpRequest request = new TaggedHttpRequest();
					request.setUrl(ApiConstants.getUploadPhotoUrl());
					request.setTag(url);
					request.setParser(new ApiResultParser(String.class,false));
					request.setData(new HashMap<String, String>());
					request.setListener(listener);
					FileUploader.upload(context, request, "photo");
				}else{
					currentImages = null;
				}
			}
		}
	}

	final void submitCurrentAlbum(){
		UserPrefs prefs =UserPrefs.getInstance();
		if(currentImages != null){
			// The photos value is read from UserPrefs by the group's id, and onAlbumSubmitted
			// removes that key afterwards.
			String imgStr = prefs.getImageKey(currentImages.getId());
			Context context = getApplicationContext();
			HttpRequest request;
			MyImages images = currentImages;
			currentImages.getDate().getTime();
			ResponseListener listener = courseListener;
			request = new HttpRequest(ApiConstants.getSaveAlbumUrl());
			request.setParser(new ApiResultParser(String.class,false));
			request.setListener(listener);
			Map<String,String> params =new HashMap<String, String>();
			params.put("content", images.getTitle()==null?"":images.getTitle());
			params.put("address", images.getPlace()==null?"":images.getPlace());
			params.put("photos", imgStr == null ? "" : imgStr);
			params.put("isOk", "true");
			HttpManager.getInstance(context).execute(request, params);
		}else{
			// With no current group there is nothing to submit, so it tries to start the next
			// upload instead.
			uploadCurrentPhoto();
		}
	}

	/**
	 * 当前图片上传完成，继续上传下一张或提交相册
	 */
	void uploadNextImage(){
		// currentImages must be set. The finished head path is dropped, and an empty group is
		// submitted as a whole.
		currentImages.getImgs().remove(0);
		if(currentImages.getImgs().size() > 0){
			uploadCurrentPhoto();
		}else{
			submitCurrentAlbum();
		}
	}

	/**
	 * 相册提交完成，移除已上传的数据
	 */
	void onAlbumSubmitted(UserPrefs prefs){
		// currentImages must still be set. The removal below assumes the submitted group is the
		// first group of the first album, which is where uploadCurrentPhoto takes it from.
		prefs.removeImageKey(currentImages.getId());
		currentImages = null;
		if(albums.size() > 0){
			// Removes a group if the first album has one, and the album itself once it is empty.
			if(albums.get(0).getMyImages().size() > 0){
				albums.get(0).getMyImages().remove(0);
				if(albums.get(0).getMyImages().size() == 0){
					albums.remove(0);
				}
			}else{
				albums.remove(0);
			}
		}
	}

	/**
	 * 开启上传服务
	 */
	public static void startUploadService(Context mContext){
		Intent upIntent = new Intent();
		upIntent.setAction("com.fennelin.parenting.intent.action.UPLOAD_SERVICE");
		upIntent.setClass(mContext, UploadService.class);
		mContext.startService(upIntent);
	}

	/**
	 * 保存图片到SDcard卡
	 *
	 */
	public final class SaveImagesThread extends Thread{
		private UploadService service;
		public SaveImagesThread(){
			service = UploadService.this;
		}
		@Override
		public final void run() {
			Log.i(service.tag, "mHandler.post() -- save image to sdcard..");
			// The dao must return a non-null list, because its size is logged before any check.
			List entities = service.dao.getAllImages();
			Log.i(service.tag, "run -- entities size:" + entities.size());
			boolean doFurther = service.saveImageToTempDir(entities);
			if(doFurther){
				Log.i(service.tag, "run -- the image need to upload..");
				//写入数据库成功，保存到本地成功;然后在发送消息启动上传线程任务
				Message msg = service.handler.obtainMessage();
				msg.what = 0x64;
				msg.obj = entities;
				service.handler.sendMessage(msg);
			}		
		}
	}
}
