/*
 * On a touch of the search input while the keyboard is active, switches the history screen from
 * hot words to the stored history. The touch still reaches the input.
 */
package com.fennelin.parenting.ui.info;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennelin.parenting.data.DiskCache;

import java.util.List;

final class SearchFocusTouchListener implements View.OnTouchListener{
    private SearchHistoryFragment fragment;
    SearchFocusTouchListener(SearchHistoryFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager imm =
                (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // isActive() reports whether any view is active in the input method. The mode flag is
        // cleared even when no history is stored and the grid stays shown.
        if (imm.isActive()) {
            fragment.showHistory=false;
            fragment.history= (List<String>) DiskCache.readCache(fragment.historyCacheKey);
            if(fragment.history!=null&&fragment.history.size()>0){
                fragment.showHistory();
            }
        }
        // Returning false leaves the event unconsumed, so the input view still receives the touch.
        return false;
    }
}
