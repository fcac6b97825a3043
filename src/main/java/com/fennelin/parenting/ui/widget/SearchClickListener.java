/*
 * A single click handler for the search view's buttons, chosen by view id. The delete button
 * clears the input. The two search buttons hand the input text to the search listener, or show a
 * prompt toast when the field is empty.
 */
package com.fennelin.parenting.ui.widget;

import android.view.View;
import android.widget.Toast;

import com.b.a.a_2;
import com.fennelin.parenting.R;

final class SearchClickListener implements View.OnClickListener {
    private SearchView searchView;

    SearchClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnDelete:
            searchView.searchInput.setText("");
            break;
        case R.id.btnSearch:
            // An empty field stops here with the toast, so the listener never receives an empty
            // query.
            if (searchView.searchInput.getText().length() == 0) {
                Toast.makeText(searchView.getContext(), "请输入关键词", Toast.LENGTH_SHORT).show();
                break;
            }
            if (searchView.searchListener != null) {
                // Appending "" turns the Editable into a plain String for the listener.
                searchView.searchListener.onSearch(searchView.searchInput.getText() + "");
            }
            break;
        case R.id.tvSearch:
            if (searchView.searchInput.getText().length() == 0) {
                Toast.makeText(searchView.getContext(), "请输入关键词", Toast.LENGTH_SHORT).show();
                break;
            }
            if (searchView.searchListener != null) {
                searchView.searchListener.onSearch(searchView.searchInput.getText() + "");
            }
            // Only the tvSearch path makes this extra call, and only after a non-empty query has
            // been passed on.
            a_2.a(searchView.getContext(), "search");
        }
    }
}
