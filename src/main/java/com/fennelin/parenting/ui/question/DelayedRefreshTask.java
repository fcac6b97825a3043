/*
 * Posted 2000 ms after a pull-to-refresh in QuestionDetailFragment. It stops both list indicators
 * and sets the fixed refresh-time label.
 */
package com.fennelin.parenting.ui.question;

final class DelayedRefreshTask implements Runnable
{
    private QuestionRefreshListener owner;

    DelayedRefreshTask(QuestionRefreshListener listener)
    {
        owner = listener;
    }

    @Override
    public final void run()
    {
        owner.owner.listView.stopRefresh();
        owner.owner.listView.stopLoadMore();
        owner.owner.listView.setRefreshTime("\u521A\u521A");
    }
}
