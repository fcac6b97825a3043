/*
 * Applies an article detail response. On success it stores and displays the article and hides the
 * loading view. Otherwise it switches the loading view to a message or loading state and shows a
 * toast with the timeout or failure reason.
 */
package com.fennelin.parenting.ui.dismiss;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Article;
import com.fennelin.parenting.data.bean.MyApiResult;

final class ArticleDetailResponseTask implements Runnable {
    private ArticleDetailCallback callback;
    ArticleDetailResponseTask(ArticleDetailCallback c, int s, Object d) {
        callback = c;
        code = s;
        payload = d;
    }

    public void run() {
        // Status 1 is a successful response, 2 a timeout.
        if (code == 1 && payload != null) {
            // A status of 1 with a non-null payload is taken to carry a MyApiResult. Any other
            // payload type would throw ClassCastException here.
            MyApiResult apiResult = (MyApiResult)payload;
            callback.fragment.loadedArticle = (Article) apiResult.getResult();
            if (callback.fragment.loadedArticle != null) {
                callback.fragment.showArticle(callback.fragment.loadedArticle);
                callback.fragment.showLoadingInfo(8, callback.fragment.loadingLayout);
            } else {
                // A successful response that carries no article shows the loading message instead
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
