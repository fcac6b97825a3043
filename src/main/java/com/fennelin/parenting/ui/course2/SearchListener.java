/*
 * Starts SearchActivity with the query from FindFragment's search box, then clears the box's input
 * so it is empty on return.
 */
package com.fennelin.parenting.ui.course2;

import com.fennelin.parenting.ui.activity.SearchActivity;
import com.fennelin.parenting.ui.widget.SearchView;

final class SearchListener
        implements SearchView.OnSearchListener {
    private FindFragment owner;

    SearchListener(FindFragment findfragment) {
        owner = findfragment;
    }

    public final void onSearch(String s) {
        SearchActivity.start(owner.c(), s);
        owner.searchView.searchInput.setText("");
    }
}
