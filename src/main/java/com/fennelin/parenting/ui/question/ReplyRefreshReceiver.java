/*
 * On any broadcast it reloads the answers from page 1. page is reset first so that loadAnswers
 * does not request a later page.
 */
package com.fennelin.parenting.ui.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReplyRefreshReceiver extends BroadcastReceiver
{
    private QuestionDetailFragment owner;

    ReplyRefreshReceiver(QuestionDetailFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        owner.page = 1;
        owner.loadAnswers();
    }
}
