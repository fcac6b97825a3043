/*
 * Handles pull gestures on the question list: refresh restarts from page 1, and load-more advances
 * one page.
 */
package com.fennelin.parenting.ui.question;

import com.fennelin.parenting.ui.widget.list.XListView;

final class QuestionListListener
    implements XListView.RefreshListener
{

    final QuestionListFragment owner;

    QuestionListListener(QuestionListFragment questionlistfragment)
    {
        super();
        owner = questionlistfragment;
    }

    @Override
    public final void onRefresh()
    {
        if(owner.canLoad)
        {
            // The 2000 ms task stops the refresh indicator even if the reload is still pending.
            owner.handler.postDelayed(new DelayedReloadTask(this), 2000L);
            owner.reload();
        }
    }

    @Override
    public final void onLoadMore()
    {
        // Guarding on canLoad keeps page from advancing while a request is still out, so no page
        // is skipped.
        if(owner.canLoad)
        {
            QuestionListFragment questionlistfragment = owner;
            questionlistfragment.page = 1 + questionlistfragment.page;
            owner.fetchQuestions();
        }
    }
}
