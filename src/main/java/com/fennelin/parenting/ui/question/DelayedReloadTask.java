/*
 * Posted 2000 ms after a pull-to-refresh on the question list. It stops both indicators and sets
 * the refresh-time label whether or not the reload has answered.
 */
package com.fennelin.parenting.ui.question;

final class DelayedReloadTask implements Runnable
{
    private QuestionListListener owner;

    DelayedReloadTask(QuestionListListener listener)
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
