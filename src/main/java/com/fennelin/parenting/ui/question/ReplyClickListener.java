/*
 * Send button for the reply box. When replyingToQuestion is set, the text is submitted as an
 * answer to the question; otherwise it is sent as a reply using the stored reply user and answer
 * fields.
 */
package com.fennelin.parenting.ui.question;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener
{
    private QuestionDetailFragment owner;

    ReplyClickListener(QuestionDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.replyingToQuestion)
        {
            // Concatenating with "" turns the input text into a String.
            owner.submitAnswer(owner.question.getId(), "" + owner.replyInput.getText());
            return;
        } else
        {
            owner.submitReply(owner.replyUserId, "" + owner.replyInput.getText(), owner.replyAnswerId, owner.replyUserName);
            return;
        }
    }
}
