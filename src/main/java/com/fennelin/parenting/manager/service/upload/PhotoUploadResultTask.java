/*
 * Runs on the service's handler with the check outcome parsed by PhotoUploadListener. When the
 * outcome is false, it uploads the queue head's file to the resource URL, tagged with its image
 * path and answered by the service's uploadListener, so the task stays at the head until that
 * listener ends it. When the outcome is true, it shows the server message and moves straight on to
 * the next queued task.
 */
package com.fennelin.parenting.manager.service.upload;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.talmeno.libs.http.FileUploader;
import com.talmeno.libs.http.ResponseListener;
import com.talmeno.libs.http.TaggedHttpRequest;

import java.net.URLEncoder;
import java.util.HashMap;

final class PhotoUploadResultTask implements Runnable{
	private final boolean success;
	private final String message;
	private PhotoUploadListener listener;
	
	PhotoUploadResultTask(PhotoUploadListener listener, boolean success, String message){
		this.listener = listener;
		this.success = success;
		this.message = message;
	}
	@Override
	public final void run() {
		if(!success){
			Log.i(UploadImageService.TAG, "onResponse() -- files.size():" + listener.service.uploadQueue.size());
			if(listener.service.uploadQueue.size() > 0){
				Context context = listener.service.getApplicationContext();
				String sourceId = listener.service.uploadQueue.get(0).sourceId;
				String imagePath = listener.service.uploadQueue.get(0).imagePath;
				String sourceName = listener.service.uploadQueue.get(0).sourceName;
				//调用上传功能
				String url = ApiConstants.uploadResourceUrl+"?token="+ApiConstants.token+"&courseId="+sourceId+"&title="+URLEncoder.encode(sourceName == null ? "" : sourceName);
				String tag = imagePath;
				ResponseListener listener = PhotoUploadResultTask.this.listener.service.uploadListener;

				TaggedHttpRequest request = new TaggedHttpRequest();
				request.setUrl(url);
				request.setTag(tag);
				request.setParser(new ApiResultParser(String.class,false));
				request.setData(new HashMap<String, String>());
				request.setListener(listener);
				// The head is not removed here; ResourceResultTask or the retry limit in
				// ResourceUploadListener removes it later.
				FileUploader.upload(context, request, "resource");
			}
		}else{
			Toast.makeText(listener.service.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			//移除当前任务并上传下一个
			listener.service.deleteAndUploadNext();
		}
	}

}
