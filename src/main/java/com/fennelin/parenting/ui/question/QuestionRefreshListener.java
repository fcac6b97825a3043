/*
 * Handles pull gestures on QuestionDetailFragment's list, gated by canLoadAnswers. Refresh calls
 * refresh and stops the indicators 2000 ms later.
 */
package com.fennelin.parenting.ui.question;

import com.fennelin.parenting.ui.widget.list.XListView;

final class QuestionRefreshListener
    implements XListView.RefreshListener
{
    final QuestionDetailFragment owner;

    QuestionRefreshListener(QuestionDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onRefresh()
    {
        if(owner.canLoadAnswers)
        {
            owner.handler.postDelayed(new DelayedRefreshTask(this), 2000L);
            owner.refresh();
        }
    }

    @Override
    public final void onLoadMore()
    {
        // Load-more advances page by one and calls loadAnswers, but not while answers are loading.
        if(owner.canLoadAnswers)
        {
            QuestionDetailFragment questiondetailfragment = owner;
            questiondetailfragment.page = 1 + questiondetailfragment.page;
            owner.loadAnswers();
        }
    }
}
