/*
 * Applies a detail response to InfoDetailFragment. It shows the returned resource or an empty
 * message, or it shows a toast for a timeout or any other failure.
 */
package com.fennelin.parenting.ui.info;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MyApiResult;

final class InfoDetailResultTask
    implements Runnable {

    private InfoDetailResponseListener owner;
    private final int resultCode;
    private final Object result;

    InfoDetailResultTask(InfoDetailResponseListener infodetailresponselistener, int i, Object obj) {
        super();
        owner = infodetailresponselistener;
        resultCode = i;
        result = obj;
    }

    @Override
    public final void run() {
        // Code 1 with a null result is not read as data; it falls to the last branch and shows the
        // request_fail toast.
        if(resultCode == 1 && result != null){
            MyApiResult myapiresult = (MyApiResult)result;
            owner.owner.resource = (EcdResource)myapiresult.getResult();
            // A response that carries no resource gets showLoadingMessage instead of content.
            if(owner.owner.resource != null){
                owner.owner.showResource(owner.owner.resource);
                owner.owner.showLoadingInfo(8, owner.owner.contentLayout);
            }
            else{
                owner.owner.showLoadingMessage(0, owner.owner.contentLayout);
            }
        }
        else if(resultCode == 2){
            // Code 2 gets the time_out toast; every other code gets request_fail. Both paths call
            // showLoading on the content layout.
            owner.owner.showLoading(owner.owner.contentLayout);
            Toast.makeText(owner.owner.c(), R.string.time_out, 0).show();
        }
        else{
            owner.owner.showLoading(owner.owner.contentLayout);
            Toast.makeText(owner.owner.c(), R.string.request_fail, 0).show();
        }
    }
}
