/*
 * Applies a question list response to the list fragment held by QuestionResponseListener.
 */
package com.fennelin.parenting.ui.question;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class QuestionResultTask implements Runnable
{
    private QuestionResponseListener owner;
    private final int resultCode;
    private final Object result;

    QuestionResultTask(QuestionResponseListener listener, int code, Object data)
    {
        owner = listener;
        resultCode = code;
        result = data;
    }

    @Override
    public final void run()
    {
        // Code 1 with a null result is not read as data; it falls to the request_fail branch.
        if(resultCode == 1 && result != null)
        {
            List list = (List)((MyApiResult)result).getResult();
            // A non-empty page goes to showQuestions, which replaces or appends it by page. The
            // indicators are then stopped and the list is shown.
            if(list != null && list.size() > 0)
            {
                owner.owner.showQuestions(list);
                owner.owner.listView.stopRefresh();
                owner.owner.listView.stopLoadMore();
                owner.owner.listView.setRefreshTime("\u521A\u521A");
                owner.owner.showContent(owner.owner.listView);
                // With pageSize 10, a page of 7 turns pull-to-load off and a page of 10 keeps it
                // on, so a full last page still allows one more request, which then comes back
                // empty.
                if(list.size() < owner.owner.pageSize)
                {
                    owner.owner.listView.setPullLoadEnable(false);
                    return;
                } else
                {
                    owner.owner.listView.setPullLoadEnable(true);
                    return;
                }
            } else
            {
                // An empty page ends load-more. The empty message appears only for page 1 when no
                // questions are held.
                owner.owner.listView.setPullLoadEnable(false);
                if(owner.owner.page == 1 && (owner.owner.questions == null || owner.owner.questions.size() == 0))
                {
                    owner.owner.showLoadingMessage(0, owner.owner.listView);
                    return;
                }
            }
        } else
        if(resultCode == 2)
        {
            // Code 2 shows the time_out toast and any other code shows request_fail. Both show the
            // placeholder only when nothing is listed, and both switch load-more off.
            if(owner.owner.page == 1 && (owner.owner.questions == null || owner.owner.questions.size() == 0))
                owner.owner.showLoading(owner.owner.listView);
            Toast.makeText(owner.owner.c(), R.string.time_out, 0).show();
            owner.owner.listView.setPullLoadEnable(false);
            return;
        } else
        {
            if(owner.owner.page == 1 && (owner.owner.questions == null || owner.owner.questions.size() == 0))
                owner.owner.showLoading(owner.owner.listView);
            Toast.makeText(owner.owner.c(), R.string.request_fail, 0).show();
            owner.owner.listView.setPullLoadEnable(false);
            return;
        }
    }
}
