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
        // Retry goes through showQuestions(null), which fetches only while firstLoad is still
        // true.
        owner.showQuestions(null);
    }
}
