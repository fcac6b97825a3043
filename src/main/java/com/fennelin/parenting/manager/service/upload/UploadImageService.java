/*
 * Background service that queues upload tasks and sends them one at a time. Each start intent adds
 * a task, and only a task added to an empty queue is sent at once. There are three request types:
 * a cover image upload, a local source that is first checked and then uploaded, and a course
 * creation that carries a file. The two listener fields receive the responses; they post result
 * tasks to the handler and call deleteAndUploadNext, which keeps the head of uploadQueue as the
 * task in flight.
 */
package com.fennelin.parenting.manager.service.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.talmeno.libs.http.FileUploader;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;
import com.talmeno.libs.http.TaggedHttpRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传图片的服务
 */
public class UploadImageService extends Service{
	static String TAG = UploadImageService.class.getSimpleName();

	/**
	 * Request type codes, carried in the request_type extra and in UploadTask.requestType;
	 * uploadTask and both result tasks branch on them.
	 */
	static final int REQ_UPLOAD_IMAGE = 10001;
	static final int REQ_UPLOAD_LOCAL_SOURCE = 10002;
	static final int REQ_CREATE_COURSE_REMOTE = 10003;

	/**
	 * One queued upload. For cover and source uploads sourceId holds the course id; for course
	 * creation it is sent as the flag.
	 */
	public final class UploadTask{
		public String imagePath;
		public String sourceId;
		public String sourceName;
		public String courseName;
		public String courseContent;
		public String category;
		public int requestType;
	}


	/**
	 * Made in onCreate as a synchronized list. Index 0 is the task being sent, and
	 * deleteAndUploadNext removes it.
	 */
	List<UploadTask> uploadQueue = null; 	//要上传的图片数据
	/**
	 * Listeners post their result tasks here, so results are shown and the queue is advanced on
	 * this handler's thread.
	 */
	Handler handler = new Handler();
	int retryCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		uploadQueue = Collections.synchronizedList(new ArrayList<UploadTask>());
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(intent == null)
			return;
		// These keys must match the ones written by sendUploadIntent and startUploadCourse,
		// spelling included. A missing request_type falls back to REQ_UPLOAD_IMAGE.
		String imagePath = intent.getStringExtra("iamge_file");
		String sourceId = intent.getStringExtra("sourceid");
		int reqType = intent.getIntExtra("request_type", REQ_UPLOAD_IMAGE);
		String sourceName = intent.getStringExtra("source_name");
		
		String courseName = intent.getStringExtra("course_name");
		String courseContent = intent.getStringExtra("course_content");
		String category = intent.getStringExtra("course_categary");

		// A blank path is ignored, and so is a task whose path, type and sourceId match one
		// already queued; a null sourceId matches only a null sourceId.
		if(imagePath == null || "".equals(imagePath.trim()) || isQueued(imagePath, sourceId, reqType))
			return;
		// A missing file only shows a toast and is not queued; nothing is started for it.
		if(new File(imagePath).exists()){
			UploadTask task = new UploadTask();
			task.imagePath = imagePath;
			task.sourceId = sourceId;
			task.sourceName = sourceName;
			task.requestType = reqType;
			task.courseName = courseName;
			task.courseContent = courseContent;
			task.category = category;
			uploadQueue.add(task);
		}else{
			Toast.makeText(getApplicationContext(), "你要上传的文件不存在!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Work starts here only if the queue was empty before this add; later tasks are started
		// one by one from deleteAndUploadNext.
		if(uploadQueue.size() == 1){
			uploadTask(uploadQueue.get(0));
		}

	}

	/**
	 *  上传源文件
	 */
	synchronized void uploadTask(UploadTask fileInfo){
		Log.i(TAG, "uploadImageFile()");
		if(fileInfo != null){
			Log.i(TAG, "uploadImageFile() --file:" + fileInfo.imagePath);
			// A null task or an unknown type sends nothing.
			switch (fileInfo.requestType) {
			case REQ_UPLOAD_IMAGE:
				uploadImageToCourse(fileInfo.sourceId, fileInfo.imagePath);
				break;
			case REQ_UPLOAD_LOCAL_SOURCE:
				postCourseSource(fileInfo.sourceName, fileInfo.sourceId);
				break;
			case REQ_CREATE_COURSE_REMOTE:
				uploadCourseToRemote(fileInfo.courseName, fileInfo.courseContent, fileInfo.category, 
						fileInfo.sourceId, fileInfo.imagePath, fileInfo.sourceName);
			default:
				break;
			}
		}
	}


	/**
	 * 上传封面到网络
	 * @param courseId 课程id
	 */
	private void uploadImageToCourse(String courseId, String imgFile){
		HashMap<String, String> params = new HashMap<String, String>();
		TaggedHttpRequest request = new TaggedHttpRequest();
		// The course id and token go in the query string, the image path is set as the tag, and
		// the empty params map is the only form data; the answer goes to uploadListener.
		request.setUrl(ApiConstants.uploadCourseImgUrl+"?token="+ApiConstants.token+"&courseId="+courseId);
		request.setTag(imgFile);
		request.setParser(new ApiResultParser(String.class,false));
		request.setData(params);
		request.setListener(uploadListener);
		FileUploader.upload(getBaseContext(), request, "img");
	}	

	/**
	 * 创建课程并上传课程文件
	 * @param sourceId 作为flag参数提交
	 */
	private void uploadCourseToRemote(String courseName, String courseContent, String category, 
			String sourceId, String imgFile, String sourceName){
		Context context = getApplicationContext();
		TaggedHttpRequest request = new TaggedHttpRequest();
		if(courseName == null)
			courseName = "";
		// Null text fields become empty strings before URLEncoder.encode, which cannot take null.
		// sourceId is sent unencoded as the flag, and ResourceResultTask later matches the echoed
		// value against the queue.
		request.setUrl(ApiConstants.createCourseUrl+"?token="+ApiConstants.token+"&flag="+sourceId
				+"&title="+URLEncoder.encode(courseName)
				+"&content="+URLEncoder.encode(courseContent == null ? "" : courseContent)
				+"&category="+URLEncoder.encode(category == null ? "" : category)
				+"&ecdTitle="+URLEncoder.encode(sourceName == null ? "" : sourceName));
		request.setTag(imgFile);
		request.setParser(new ApiResultParser(String.class,false));
		request.setData(new HashMap<String, String>());
		request.setListener(uploadListener);
		FileUploader.upload(context, request, "resource");
	}

	/**
	 * 上传本地资源
	 * @param ecdTitle 上传的标题
	 * @param courseId 课程ID
	 */
	private synchronized void postCourseSource(String ecdTitle, String courseId){
		Context context = getApplicationContext();
		// Uses responseListener (a PhotoUploadListener), not uploadListener, so the check result
		// decides in PhotoUploadResultTask whether the file is uploaded next.
		ResponseListener listener = responseListener;
		HttpRequest request = new HttpRequest(ApiConstants.checkUploadResourceUrl);
		request.setParser(new ApiResultParser(String.class, false));
		request.setListener(listener);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", ApiConstants.token);
		params.put("courseId", courseId);
		if(ecdTitle == null)
			ecdTitle = "";
		params.put("ecdTitle", URLEncoder.encode(ecdTitle));
		HttpManager.getInstance(context).execute(request, params);
	}

	private boolean isQueued(String imagePath, String sourceId, int requestType){
		// A synchronized list must be locked by hand while it is iterated.
		synchronized(uploadQueue){
			for(UploadTask task : uploadQueue){
				if(imagePath.equals(task.imagePath) && requestType == task.requestType
						&& (sourceId == null ? task.sourceId == null : sourceId.equals(task.sourceId)))
					return true;
			}
		}
		return false;
	}

	final synchronized void deleteAndUploadNext(){
		Log.i(TAG, "deleteImageAndUpload()");
		// The queue must not be empty here. The finished head is removed and the new head, if any,
		// is sent, so only one request is in flight at a time.
		uploadQueue.remove(0);
		if(uploadQueue.size() > 0){
			uploadTask(uploadQueue.get(0));
		}
	}

	/**
	 * 发送消息启动服务
	 */
	private static void sendUploadIntent(Context context, String filePath, String sourceId, int request_type, String sourceName){
		Intent upIntent = new Intent();
		upIntent.setAction("com.fennelin.parenting.intent.action.UPLOAD_SERVICE");
		upIntent.setClass(context, UploadImageService.class);
		upIntent.putExtra("iamge_file", filePath);
		upIntent.putExtra("sourceid", sourceId);
		upIntent.putExtra("request_type", request_type);
		upIntent.putExtra("source_name", sourceName);
		context.startService(upIntent);
	}

	/**
	 * 创建课程并上传课程数据
	 * @param courseName 课程名称
	 * @param courseContent 课程内容
	 * @param category 课程分类
	 */
	public static void startUploadCourse(Context context, String filePath, String courseId, 
			String sourceName, String courseName, String courseContent, String category){
		// Builds the same intent as sendUploadIntent plus the three course extras, with the type
		// fixed to REQ_CREATE_COURSE_REMOTE and courseId stored under sourceid.
		Intent upIntent = new Intent();
		upIntent.setAction("com.fennelin.parenting.intent.action.UPLOAD_SERVICE");
		upIntent.setClass(context, UploadImageService.class);
		upIntent.putExtra("iamge_file", filePath);
		upIntent.putExtra("sourceid", courseId);
		upIntent.putExtra("request_type", REQ_CREATE_COURSE_REMOTE);
		upIntent.putExtra("source_name", sourceName);
		upIntent.putExtra("course_name", courseName);
		upIntent.putExtra("course_content", courseContent);
		upIntent.putExtra("course_categary", category);
		context.startService(upIntent);
	}

	/**
	 *  上传封面方法
	 */
	public static void startUploadImage(Context context, String filePath, String sourceId){
		sendUploadIntent(context, filePath, sourceId, REQ_UPLOAD_IMAGE, null);
	}

	/**
	 * 上传本地资源到课程
	 */
	public static void startUploadSource(Context context, String filePath, String courseId, String sourceName){
		Log.i(TAG, "startUploadLocalSource() -- sourceName:"+sourceName+
				"; courseId:" + courseId + "; url:" + filePath);
		sendUploadIntent(context, filePath, courseId, REQ_UPLOAD_LOCAL_SOURCE, sourceName);
	}

	/**
	 * 停止上传服务
	 */
	public static void stopUploadService(Context context){
		Intent upIntent = new Intent();
		upIntent.setAction("com.fennelin.parenting.intent.action.UPLOAD_SERVICE");
		upIntent.setClass(context, UploadImageService.class);
		if(context != null){
			context.stopService(upIntent);
		}
	}

	private ResponseListener responseListener = new PhotoUploadListener(this);

	/** 上传图片源回调 */
	ResponseListener uploadListener = new ResourceUploadListener(this);


}
