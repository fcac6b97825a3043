/*
 * Callback for file uploads and course creation. A parsed response resets the retry count and
 * posts a ResourceResultTask to the service's handler. A failure re-sends the queue head, and
 * after the third failure it drops that task.
 */
package com.fennelin.parenting.manager.service.upload;

import android.util.Log;

import com.fennelin.parenting.data.bean.MyApiResult;
import com.talmeno.libs.http.ResponseListener;

final class ResourceUploadListener implements ResponseListener{
	final UploadImageService service;

	ResourceUploadListener(UploadImageService service){
		this.service = service;
	}

	@Override
	public final void onResponse(String tag, int statusCode, Object response, final int errorId){
		if(statusCode == 1 && response != null){
			service.retryCount = 0;
			MyApiResult apiResult = (MyApiResult)response;
			String str = String.valueOf(apiResult.getResult());
			boolean success = Boolean.valueOf(str);
			String message = apiResult.getErrMsg();
			// The head of the queue is the task in flight, so its type decides how
			// ResourceResultTask reports the result.
			int requestType = service.uploadQueue.get(0).requestType;

			Log.i(UploadImageService.TAG, "onResponse() -- 收到响应,req_type:"+requestType+"; str:"+str);
			//在主线程中发送消息
			service.handler.post(new ResourceResultTask(this, requestType, str, message, success));
		}else{
			//请求失败
			service.retryCount++;
			// retryCount is shared across tasks; it is reset when a response arrives or after a third failure.
			if(service.retryCount >= 3){
				service.retryCount = 0;
				service.deleteAndUploadNext();
			}else{
				if(service.uploadQueue.size() > 0){
					// uploadTask chooses the request by the head's type again, so a retry repeats
					// the same kind of request.
					service.uploadTask(service.uploadQueue.get(0));
				}
			}
		} 
	}
}
