package com.fennelin.parenting.ui.question;

/**
 * Posted two seconds after a pull-to-refresh on the detail screen.
 */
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
        QuestionDetailFragment.access$1000(owner.owner);
    }
}
