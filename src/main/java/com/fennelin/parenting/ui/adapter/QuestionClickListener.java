/*
 * Opens the detail screen for one question when its row is clicked, passing the whole Question
 * object and taking the context from the holder's adapter.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.Question;
import com.fennelin.parenting.ui.activity.question.QuestionDetailActivity;

/**
 *<p>Title: 问答</p>
 *<p>Description: 列表监听器</p>
 */
final class QuestionClickListener implements View.OnClickListener {
    /**
     * Used only to reach the adapter's context at click time.
     */
    private QuestionAdapter.QuestionViewHolder holder;
    private final Question question;
    /**
     *<p>Title: 构造</p>
     */
    QuestionClickListener(QuestionAdapter.QuestionViewHolder holder, Question question) {
        this.holder = holder;
        this.question = question;
    }
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // 跳转的是问题详情
        QuestionDetailActivity.start(holder.adapter.context, question);
    }
}
