/*
 * Applies a collect toggle result to EcdResourceDetailFragment. A result string equal to true in
 * any case flips collected and shows a success toast, and any other result, including null, shows
 * a failure toast. Either way an InfoStoreFragment broadcast is sent. Timeouts and other statuses
 * show the loading view and a toast.
 */
package com.fennelin.parenting.ui.dismiss;

import android.content.Intent;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

final class EcdResourceCollectTask implements Runnable {

    private EcdResourceCollectCallback callback;

    EcdResourceCollectTask(EcdResourceCollectCallback callback, int s, Object d) {
        this.callback = callback;
        code = s;
        payload = d;
    }

    public void run() {
        if (code == 1 && payload != null) {
            MyApiResult apiResult = (MyApiResult) payload;
            String result = (String) apiResult.getResult();
            // The flag as it stands before the response picks the collect or uncollect messages.
            // For example, with collected true and a result of True, the flag becomes false and
            // the uncollect success toast shows.
            if (!callback.fragment.collected) {
                if (result != null && result.equalsIgnoreCase("true")) {
                    callback.fragment.collected = true;
                    // 收藏的
                    Toast.makeText(callback.fragment.getActivity(), "收藏成功", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // 收藏失败的
                    Toast.makeText(callback.fragment.getActivity(), "收藏失败", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                if (result != null && result.equalsIgnoreCase("true")) {
                    callback.fragment.collected = false;
                    // 取消收藏的
                    Toast.makeText(callback.fragment.getActivity(), "取消收藏成功",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 取消收藏失败的
                    Toast.makeText(callback.fragment.getActivity(), "取消收藏失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Sent for every status-1 response, whatever the result string was.
            Intent intent = new Intent("InfoStoreFragment");
            callback.fragment.getActivity().sendBroadcast(intent);
        } else if (code == 2) {
            // Timeout and failure reuse the detail loading layout, replacing the shown resource
            // with the loading view.
            callback.fragment.showLoading(callback.fragment.loadingLayout);
            Toast.makeText(callback.fragment.getActivity(), R.string.time_out,
                    Toast.LENGTH_SHORT).show();
        } else {
            callback.fragment.showLoading(callback.fragment.loadingLayout);
            Toast.makeText(callback.fragment.getActivity(), R.string.request_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private final int code;
    private final Object payload;
}
