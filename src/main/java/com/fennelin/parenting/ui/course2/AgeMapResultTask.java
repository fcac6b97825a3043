/*
 * Runs on the container's handler to apply an age-section reply. Status 1 with data passes the map
 * to loadAgeMap, status 2 shows a time-out toast, and anything else shows a request-failed toast.
 */
package com.fennelin.parenting.ui.course2;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyAgeApiResult;

import java.util.Map;

final class AgeMapResultTask implements Runnable {
	private final Object data;
	private AgeMapResponse owner;
	private final int status;

	AgeMapResultTask(AgeMapResponse agemapresponse, int i, Object obj) {
		owner = agemapresponse;
		status = i;
		data = obj;
	}

	public final void run() {
		FindContainerFragment findcontainerfragment = owner.owner;
		// Status 1 with null data skips this branch and ends in the failure toast.
		if (status == 1 && data != null){
			MyAgeApiResult myagemapapiresult = (MyAgeApiResult) data;
			Map<Integer, String> maps = myagemapapiresult.getResult();
			owner.owner.loadAgeMap(maps);
			return;
		}
		if (status == 2){
			Toast.makeText(owner.owner.c(),
					R.string.time_out, Toast.LENGTH_SHORT).show();
			return;
		}else{
			Toast.makeText(owner.owner.c(),
					R.string.request_fail, Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
