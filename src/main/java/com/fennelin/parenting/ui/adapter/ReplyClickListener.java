/*
 * Handles a click on one reply line under an answer. It sets the reply target to the reply's
 * author but keeps the parent answer's id, so a follow-up stays in that answer's thread.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.Answer;
import com.fennelin.parenting.data.bean.Reply;

/**
 *<p>Title: 回答的回复 监听器</p>
 */
final class ReplyClickListener implements View.OnClickListener {
    private AnswerAdapter.AnswerViewHolder holder;
    private final Reply reply;
    private final Answer answer;
    /**
     *<p>Title: 构造，传入需要的参数</p>
     */
    ReplyClickListener(AnswerAdapter.AnswerViewHolder holder, Reply reply, Answer answer) {
        this.holder = holder;
        this.reply = reply;
        this.answer = answer;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // When no target has been set, nothing happens. The user id and name come from the reply,
        // while the id comes from the answer.
        if (holder.adapter.replyListener != null) {
            holder.adapter.replyListener.setReplyTarget(reply.getUserId(), reply.getUserName(), answer.getId());
        }
    }
}
