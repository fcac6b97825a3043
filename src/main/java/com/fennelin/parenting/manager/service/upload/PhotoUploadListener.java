/*
 * Handles the answer to the local-source check request that UploadImageService sends. A parsed
 * result is posted to the service's handler as a PhotoUploadResultTask. A null body, status 2
 * (which shows the time_out toast) or any other status drops the queue head and starts the next
 * task.
 */
package com.fennelin.parenting.manager.service.upload;

import android.util.Log;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.talmeno.libs.http.ResponseListener;

final class PhotoUploadListener implements ResponseListener {
	final UploadImageService service;
	
	PhotoUploadListener(UploadImageService service){
		this.service = service;
	}


	@Override
	public final void onResponse(String tag, int statusCode, Object response, int errorId) {
		//收到成功的结果 
		if(statusCode==1){
			//返回参数
			if(response==null){
				service.deleteAndUploadNext();
			}else{	
				MyApiResult apiResult = (MyApiResult)response;
				// Success is read from the result's text, so only a value that prints as "true",
				// in any case, counts as success; for example, a result of 1 gives false.
				String str = String.valueOf(apiResult.getResult());
				final boolean success = Boolean.valueOf(str);
				final String message = apiResult.getErrMsg();
				int reqType = service.uploadQueue.get(0).requestType;
				
				Log.i(UploadImageService.TAG, "onResponse() -- 收到响应,req_type:"+reqType+"; str:"+str);
				//在主线程中发送消息
				service.handler.post(new PhotoUploadResultTask(this, success, message));
			}
		}else if(statusCode==2){
			Toast.makeText(service.getApplicationContext(), service.getApplicationContext().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
			service.deleteAndUploadNext();
		}else{
			Toast.makeText(service.getApplicationContext(), service.getApplicationContext().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
			service.deleteAndUploadNext();
		}
	}

}
