/*
 * Click handler for the list screen; it calls finish() on the object that owner.c() returns.
 */
package com.fennelin.parenting.ui.early;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private SortListFragment owner;
    FinishClickListener(SortListFragment owner) {
        this.owner = owner;
    }
    public final void onClick(View view) {
    	owner.c().finish();
    }
}
