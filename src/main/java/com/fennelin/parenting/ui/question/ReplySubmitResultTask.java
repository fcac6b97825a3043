/*
 * Shows the outcome of an answer or reply submission on QuestionDetailFragment, through the
 * fragment held by ReplySubmitCallback.
 */
package com.fennelin.parenting.ui.question;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

final class ReplySubmitResultTask implements Runnable
{
    private ReplySubmitCallback owner;
    private final int resultCode;
    private final Object result;

    ReplySubmitResultTask(ReplySubmitCallback callback, int code, Object data)
    {
        owner = callback;
        resultCode = code;
        result = data;
    }

    @Override
    public final void run()
    {
        if(resultCode == 1 && result != null)
        {
            String s = (String)((MyApiResult)result).getResult();
            // Only a result equal to "true", ignoring case, counts as accepted; any other text
            // gets the else branch's toast.
            if(s != null && s.equalsIgnoreCase("true"))
            {
                Toast.makeText(owner.fragment.c(), "\u56DE\u590D\u6210\u529F", 0).show();
                owner.fragment.hideKeyboard();
                // Only an answer to the question raises its count, for example from 3 to 4 on both
                // the question and its view. Replies to answers leave the count unchanged.
                if(owner.fragment.replyingToQuestion)
                {
                    owner.fragment.question.setAnswerCount(1 + owner.fragment.question.getAnswerCount());
                    owner.fragment.questionView.setAnswerCount(owner.fragment.question.getAnswerCount());
                }
                // The box is cleared and the list is refreshed so that the new entry appears.
                owner.fragment.replyInput.setText("");
                owner.fragment.refresh();
                return;
            } else
            {
                Toast.makeText(owner.fragment.c(), "\u56DE\u590D\u5931\u8D25", 0).show();
                return;
            }
        }
        // Code 1 with a null result reaches this point and gets request_fail.
        if(resultCode == 2)
        {
            Toast.makeText(owner.fragment.c(), R.string.time_out, 0).show();
            return;
        } else
        {
            Toast.makeText(owner.fragment.c(), R.string.request_fail, 0).show();
            return;
        }
    }
}
