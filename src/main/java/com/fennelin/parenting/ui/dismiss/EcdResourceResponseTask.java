/*
 * Applies a resource detail response. On success it stores and displays the resource and hides the
 * loading view. Otherwise it switches the loading view to a message or loading state and shows a
 * toast with the timeout or failure reason.
 */
package com.fennelin.parenting.ui.dismiss;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MyApiResult;

final class EcdResourceResponseTask implements Runnable {
    private EcdResourceResponseCallback callback;
    EcdResourceResponseTask(EcdResourceResponseCallback c, int s, Object d) {
        callback = c;
        code = s;
        payload = d;
    }

    @Override
    public void run() {
        // Status 1 is a successful response, 2 a timeout.
        if (code == 1 && payload != null) {
            // A status of 1 with a non-null payload is taken to carry a MyApiResult whose result
            // is an EcdResource.
            MyApiResult apiResult = (MyApiResult)payload;
            callback.fragment.resource = (EcdResource) apiResult.getResult();
            if (callback.fragment.resource != null) {
                callback.fragment.showResource(callback.fragment.resource);
                callback.fragment.showLoadingInfo(8, callback.fragment.loadingLayout);
            } else {
                // A successful response that carries no resource shows the loading message instead
                // of content.
                callback.fragment.showLoadingMessage(0, callback.fragment.loadingLayout);
            }
        } else if (code == 2) {
            callback.fragment.showLoading(callback.fragment.loadingLayout);
            Toast.makeText(callback.fragment.getActivity(), R.string.time_out, Toast.LENGTH_SHORT).show();
        } else {
            callback.fragment.showLoading(callback.fragment.loadingLayout);
            Toast.makeText(callback.fragment.getActivity(), R.string.request_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private final int code;
    private final Object payload;
}
