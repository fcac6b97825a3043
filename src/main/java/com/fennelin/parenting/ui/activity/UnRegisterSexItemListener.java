/*
 * Item click listener that does not apply the selection inside the click callback. Instead it
 * posts an UnRegisterSexRunnable carrying the clicked position to the activity's handler.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class UnRegisterSexItemListener implements AdapterView.OnItemClickListener {
	
    /**
     * Package-private so the runnable can reach the activity through this listener.
     */
    UnRegisterActivity activity;

    UnRegisterSexItemListener(UnRegisterActivity act) {
        this.activity = act;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        activity.handler.post(new UnRegisterSexRunnable(this, position));
    }
}
