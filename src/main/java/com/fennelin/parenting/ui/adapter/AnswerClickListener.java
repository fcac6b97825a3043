/*
 * Handles a click on an answer row by passing the answerer's user id and name, together with the
 * answer's id, to the reply target, so a reply is aimed at that answer.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.Answer;

/**
 *  
 *  <p>Title: 问答主体回答 监听器</p>
 */
final class AnswerClickListener implements View.OnClickListener {
    private AnswerAdapter.AnswerViewHolder holder;
    private final Answer answer;
    /**
     *<p>Title: 构造，传入相关参数</p>
     */
    AnswerClickListener(AnswerAdapter.AnswerViewHolder holder, Answer answer) {
        this.holder = holder;
        this.answer = answer;
    }
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // When no target has been set, the click is ignored.
        if(holder.adapter.replyListener != null) {
            holder.adapter.replyListener.setReplyTarget(answer.getUserId(),
                    answer.getUserName(), answer.getId());
        }
    }
}
