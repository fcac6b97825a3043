/*
 * Close button for the question detail screen. It calls finish on the object returned by the
 * fragment's c().
 */
package com.fennelin.parenting.ui.question;

import android.view.View;

final class ReplyCloseClickListener implements View.OnClickListener
{
    private QuestionDetailFragment owner;

    ReplyCloseClickListener(QuestionDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        owner.c().finish();
    }
}
