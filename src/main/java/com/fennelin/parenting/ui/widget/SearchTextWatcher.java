/*
 * Text watcher on the search input that keeps the delete button in step with the field. Only
 * onTextChanged acts; the other two callbacks are empty.
 */
package com.fennelin.parenting.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    private SearchView searchView;
    SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is shown while the field holds text and hidden once it is empty.
        if (s.length() > 0) {
            searchView.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so neighbouring views do not shift
            // when the field is emptied.
            searchView.deleteButton.setVisibility(View.INVISIBLE);
        }
    }
}
