/*
 * Switches the reply box to answering the question itself. The hint becomes the reply string
 * followed by the question author's name.
 */
package com.fennelin.parenting.ui.question;

import android.view.View;

import com.fennelin.parenting.R;

final class ReplyHintClickListener implements View.OnClickListener
{
    private QuestionDetailFragment owner;

    ReplyHintClickListener(QuestionDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        owner.replyingToQuestion = true;
        owner.replyInput.setHint(new StringBuilder(String.valueOf(owner.c().getResources().getString(R.string.reply))).append(owner.question.getUserName()).toString());
    }
}
