/*
 * On click, opens the questioning screen with the context from the container fragment's c(), then
 * passes that same context and a fixed event name to a_2.a.
 */
package com.fennelin.parenting.ui.question;

import android.view.View;
import android.view.View.OnClickListener;

import com.b.a.a_2;
import com.fennelin.parenting.ui.activity.question.QuestioningActivity;

final class AskClickListener implements OnClickListener {

   private QuestionContainerFragment fragment;

    AskClickListener(QuestionContainerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        QuestioningActivity.start(fragment.c());
        a_2.a(fragment.c(), "questions and answers_ask");
    }
}
