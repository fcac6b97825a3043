/*
 * Serves as the header's back action: on click, calls finish() on whatever the container
 * fragment's c() returns.
 */
package com.fennelin.parenting.ui.question;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {

   private QuestionContainerFragment fragment;

    BackClickListener(QuestionContainerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.c().finish();
    }
}
