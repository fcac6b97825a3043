/*
 * Reports a finished upload on the service's handler and then removes the queue head and starts
 * the next task, whichever branch ran. For course creation it splits the server result, finds the
 * matching queued task's title and content by sourceId, and broadcasts the new course through
 * MyCourseActivity. For the other types it shows a toast chosen by type, or the server's error
 * message.
 */
package com.fennelin.parenting.manager.service.upload;

import android.util.Log;
import android.widget.Toast;

import com.fennelin.parenting.ui.activity.MyCourseActivity;

final class ResourceResultTask implements Runnable{
	private ResourceUploadListener listener;
	private final String errorMessage;
	private final boolean success;
	private final String result;
	private final int requestType;

	ResourceResultTask(ResourceUploadListener listener, int requestType, String result, final String errorMessage, final boolean success){
		this.listener = listener;
		this.requestType = requestType;
		this.result = result;
		this.errorMessage = errorMessage;
		this.success = success;
	}

	@Override
	public final void run() {
		if(requestType == UploadImageService.REQ_CREATE_COURSE_REMOTE){
			//创建课程
			if(result != null){
				String[] strs = result.split(";");
				Log.i(UploadImageService.TAG, "onResponse() -- 收到响应,strs length:" + strs.length);
				if(strs != null && strs.length > 2){
					String courseId = strs[0];
					String sourceId = strs[1];
					String url = strs[2];
					if(url != null && url.startsWith("http://")){
						//查找对应的课程信息
						String content = null, title = null;
						// The sourceId echoed by the server picks the task, which need not be the
						// head; if no task matches, title and content are broadcast as null.
						for (int i = 0; i < listener.service.uploadQueue.size(); i++) {
							if(listener.service.uploadQueue.get(i).sourceId != null
									&& listener.service.uploadQueue.get(i).sourceId.equals(sourceId)){
								content = listener.service.uploadQueue.get(i).courseContent;
								title = listener.service.uploadQueue.get(i).courseName;
								break;
							}
						}
						//添加图片到服务器成功
						MyCourseActivity.sendCreateCourseBroadcast(listener.service.getApplicationContext(), courseId, url, title, content);		
						Toast.makeText(listener.service.getApplicationContext(), "成功上传到新建课程表!", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(listener.service.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
					}
				}				
			}
		}else{
			//添加本地图片
			if(success){
				String message = "";
				if(requestType == UploadImageService.REQ_UPLOAD_IMAGE)
					message = "上传封面成功!";
				else if(requestType == UploadImageService.REQ_UPLOAD_LOCAL_SOURCE)
					message = "成功添加到课程表!";
				Toast.makeText(listener.service.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(listener.service.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
			}
		}				
		// This runs after every branch, including a short or failed create result, so each result
		// task advances the queue by exactly one.
		listener.service.deleteAndUploadNext();
	}
}
