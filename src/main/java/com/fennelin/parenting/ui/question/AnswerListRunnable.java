/*
 * Applies one answer-list response to QuestionDetailFragment. It chooses between answers received,
 * an empty result, a timeout and any other status. Each branch decides whether load-more stays on
 * and, for a first page with nothing shown, what fills the screen.
 */
package com.fennelin.parenting.ui.question;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Answer;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class AnswerListRunnable implements Runnable {

    private AnswerListCallback callback;

    private final int status;

    private final Object response;

    AnswerListRunnable(AnswerListCallback callback,
                       int status, Object response) {
        this.callback = callback;
        this.status = status;
        this.response = response;
    }

    @Override
    public final void run() {
        // status 1 is a successful response, 2 a timeout
        if (status == 1 && response != null) {
            // Assumes the parser built a MyApiResult whose result is a list of Answer, which is
            // what ApiResultParser(Answer.class, true) in loadAnswers is set up to produce.
            List<Answer> result = (List<Answer>) ((MyApiResult) response).getResult();
            if (result != null && result.size() > 0) {
                this.callback.fragment.showAnswers(result);
                this.callback.fragment.listView.stopRefresh();
                this.callback.fragment.listView.stopLoadMore();
                this.callback.fragment.listView
                        .setRefreshTime("刚刚");
                this.callback.fragment.showContent(null);
                this.callback.fragment.hideKeyboard();
                // A page shorter than pageSize is taken as the last one: with pageSize 10, a page
                // of 7 answers turns load-more off and a page of 10 keeps it on.
                if (result.size() < this.callback.fragment.pageSize) {
                    this.callback.fragment.listView.setLoadMoreEnabled(false);
                } else {
                    this.callback.fragment.listView.setLoadMoreEnabled(true);
                }
            } else {
                this.callback.fragment.showKeyboard();
                this.callback.fragment.listView.setLoadMoreEnabled(false);
                // Only a first page with no answers held shows the empty message; on later pages
                // the answers already listed stay.
                if (this.callback.fragment.page == 1 && (this.callback.fragment.answers == null || this.callback.fragment.answers.size() == 0))
                    callback.fragment
                            .showLoadingMessage(0, null);
            }
        } else if (status == 2) {
            if (this.callback.fragment.page == 1 && (this.callback.fragment.answers == null || this.callback.fragment.answers.size() == 0))
                callback.fragment.showLoading((View) null);
            Toast.makeText(this.callback.fragment.c(), R.string.time_out,
                    Toast.LENGTH_SHORT).show();
            this.callback.fragment.listView.setLoadMoreEnabled(false);

        } else {
            // This branch differs from the timeout branch only in its toast text; both stop
            // paging.
            if (this.callback.fragment.page == 1 && (this.callback.fragment.answers == null || this.callback.fragment.answers.size() == 0))
                callback.fragment.showLoading((View) null);
            Toast.makeText(this.callback.fragment.c(),
                    R.string.request_fail, Toast.LENGTH_SHORT)
                    .show();
            this.callback.fragment.listView.setLoadMoreEnabled(false);
        }
    }
}
