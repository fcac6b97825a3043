/*
 * Reacts to the action_my_question_fragment broadcast registered by QuestionListFragment. Only
 * lists of type "my" or "new" reload from page 1; other types ignore it.
 */
package com.fennelin.parenting.ui.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class QuestionTypeReceiver extends BroadcastReceiver
{
    private QuestionListFragment owner;

    QuestionTypeReceiver(QuestionListFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if("my".equals(owner.listType) || "new".equals(owner.listType))
            owner.reload();
    }
}
