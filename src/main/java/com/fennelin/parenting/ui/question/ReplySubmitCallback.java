/*
 * Receives the response to an answer or reply post. When f() is true, it re-enables loading and
 * submitting, then posts the outcome to the fragment's handler as a ReplySubmitResultTask.
 */
package com.fennelin.parenting.ui.question;

import com.talmeno.libs.http.ResponseListener;

final class ReplySubmitCallback implements ResponseListener {

    final QuestionDetailFragment fragment;

    ReplySubmitCallback(QuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String url, int status, Object result, int id) {
        this.fragment.firstLoad = false;
        // When f() is false, both flags stay false, so later submits and loads return at once.
        if (!this.fragment.f())
            return;
        this.fragment.canLoadAnswers = true;
        this.fragment.canSubmit = true;
        this.fragment.handler.post(new ReplySubmitResultTask(this, status,
                result));
    }
}
