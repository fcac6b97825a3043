/*
 * Watches the name field of UserInfoActivity and, after any change that leaves it empty, puts the
 * cursor at position 0. The before and during callbacks do nothing.
 */
package com.fennelin.parenting.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {

    private UserInfoActivity activity;

    NameTextWatcher(UserInfoActivity act) {
        this.activity = act;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the activity's field rather than the Editable argument; the activity attaches this
        // watcher to that same field.
        if (activity.nameEdit.getText().length() == 0) {
            activity.nameEdit.setSelection(0);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
