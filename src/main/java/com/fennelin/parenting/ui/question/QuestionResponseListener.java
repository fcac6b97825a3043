/*
 * Receives question list responses.
 */
package com.fennelin.parenting.ui.question;

import com.talmeno.libs.http.ResponseListener;

final class QuestionResponseListener
    implements ResponseListener {

    final QuestionListFragment owner;

    QuestionResponseListener(QuestionListFragment questionlistfragment) {
        super();
        owner = questionlistfragment;
    }

    @Override
    public final void onResponse(String s, int code, Object obj, int i) {
        // firstLoad is cleared on every response, even when f() is false, so later
        // showQuestions(null) calls show the cache without fetching.
        owner.firstLoad = false;
        if(owner.f())
        {
            // canLoad is set back before the result runs on the handler, which allows the next
            // fetch.
            owner.canLoad = true;
            owner.handler.post(new QuestionResultTask(this, code, obj));
        }
    }
}
