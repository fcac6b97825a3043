/*
 * Builds a search bar from widget_search, with an input field, a search button, a search text view
 * and a delete button. The button, text view and delete button share one SearchClickListener, and
 * the input has a SearchTextWatcher. Both helpers are given this view. Callers set an
 * OnSearchListener and read or write the keyword.
 */
package com.fennelin.parenting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;

public class SearchView extends RelativeLayout {

    public EditText searchInput;

    private TextView searchText;

    private ImageButton searchButton;

    ImageButton deleteButton;

    OnSearchListener searchListener;

    /**
     * The field initialiser runs before the constructor bodies, so this listener exists by the
     * time initViews attaches it.
     */
    private OnClickListener clickListener = new SearchClickListener(this);

    public final void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_search, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchButton = (ImageButton) view.findViewById(R.id.btnSearch);
        searchInput = (EditText) view.findViewById(R.id.etSearch);
        searchText = (TextView) view.findViewById(R.id.tvSearch);
        view.findViewById(R.id.reSearch);
        deleteButton = (ImageButton) view.findViewById(R.id.btnDelete);

        searchButton.setOnClickListener(clickListener);
        searchText.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        addView(view);
    }

    public final void setKeyword(String keyword) {
        searchInput.setText(keyword);

        // Moves the cursor to the end of the new text, so typing continues after the keyword.
        searchInput.setSelection(searchInput.length());
    }

    public final String getKeyword() {
        // Concatenating with "" turns the Editable into a String copy of the current text.
        return searchInput.getText() + "";
    }

    public final void setSearchClickListener(OnClickListener clickListener) {
        // This replaces the shared listener only on the search text view. The button and the
        // delete button keep the shared one.
        searchText.setOnClickListener(clickListener);
    }

    public interface OnSearchListener {
        public void onSearch(String keyword);
    }
}
