/*
 * Retry callback for QuestionDetailFragment. It keeps the current page, unlike
 * ReplyRefreshReceiver, which resets page to 1 before loading.
 */
package com.fennelin.parenting.ui.question;

import com.fennelin.parenting.ui.widget.LoadingInfo;

final class DetailReloadListener implements LoadingInfo.OnRetryListener
{
    private QuestionDetailFragment owner;

    DetailReloadListener(QuestionDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onRetry()
    {
        // The retry control asks for the answers again.
        owner.loadAnswers();
    }
}
