/*
 * Maps the two radio buttons to activity.mode: rboBoy sets 0 and rboGird sets 1, and any other id
 * leaves mode unchanged. UnRegisterClickListener later copies mode into the user's sex before
 * sending.
 */
package com.fennelin.parenting.ui.activity;

import android.widget.RadioGroup;

import com.fennelin.parenting.R;

final class UnRegisterSexCheckListener implements RadioGroup.OnCheckedChangeListener {

    private UnRegisterActivity activity;

    UnRegisterSexCheckListener(UnRegisterActivity act) {
        this.activity = act;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

    	switch (checkedId) {
        case R.id.rboBoy:
            activity.mode = 0;
            break;
        case R.id.rboGird:
            activity.mode = 1;
            break;
    	}

    }
}
