/*
 * Retry callback for QuestionListFragment. It fetches the current page again and does nothing
 * while a request is in flight.
 */
package com.fennelin.parenting.ui.question;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class QuestionListReloadListener implements LoadingInfo.OnRetryListener
{
    private QuestionListFragment owner;

    QuestionListReloadListener(QuestionListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onRetry()
    {
        // Retry asks for the questions again.
        owner.fetchQuestions();
    }
}
