/*
 * Receives the answer-list response for QuestionDetailFragment and posts it to the fragment's
 * handler, where AnswerListRunnable applies it.
 */
package com.fennelin.parenting.ui.question;

import com.talmeno.libs.http.ResponseListener;

final class AnswerListCallback implements ResponseListener {

    final QuestionDetailFragment fragment;

    AnswerListCallback(QuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String url, int status, Object result, int id) {
        // firstLoad is cleared before the f() check, so after any response showAnswers(null) no
        // longer starts a load. When f() is false, canLoadAnswers stays false and later
        // loadAnswers calls return at once.
        this.fragment.firstLoad = false;
        if (!this.fragment.f()) return;
        this.fragment.canLoadAnswers = true;
        this.fragment.handler.post(new AnswerListRunnable(this, status, result));
    }
}
