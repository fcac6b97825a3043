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
        // count is the number of characters inserted by this edit, not the text length. Typing
        // shows the button, and any deletion hides it, even if text remains.
        if (count > 0) {
            searchView.deleteButton.setVisibility(View.VISIBLE);
        } else {
            searchView.deleteButton.setVisibility(View.INVISIBLE);
        }
    }
}
