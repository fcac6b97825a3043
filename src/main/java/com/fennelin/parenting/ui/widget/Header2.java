/*
 * Inflates widget_header2 into itself and drives two parts: a back area with text, and a sort area
 * whose tap opens a drop-down PopupWindow holding a grid of the strings given to setItems.
 * toggleSortMenu builds the popup on first use and shows it while the popupWindow field is null;
 * otherwise it dismisses it. The inner SortGridAdapter reads the items array from the header on
 * every call, and each grid cell gets a MenuItemClickListener carrying its position and title.
 * sortListener, popupWindow, sortText and sortFlag are package-visible, and the helper listeners
 * are handed this header or its holders.
 */
package com.fennelin.parenting.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.utils.TipsUtil;

/**
 * 没有左侧图标的标题
 *
 */
public class Header2 extends RelativeLayout {

    private String tag = getClass().getSimpleName();

    private View backLayout;
    private TextView backText;

    private View sortLayout;
    TextView sortText;
    ImageView sortFlag;
    private ImageView lineView;

    private String[] items = null;
    PopupWindow popupWindow = null;
    OnSortSelectListener sortListener;

    public Header2(Context context) {
        super(context);
        initViews(context);
    }

    public Header2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Header2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a parent, so the layout params are set here before the view is added as
        // the only child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_header2, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);
        rootView.findViewById(R.id.imgBack);
        backText = (TextView) rootView.findViewById(R.id.tvBack);
        backLayout = rootView.findViewById(R.id.linBack);

        sortLayout = rootView.findViewById(R.id.linSort);
        sortText = (TextView) rootView.findViewById(R.id.tvSort);
        sortFlag = (ImageView) rootView.findViewById(R.id.imgDialogFlag);
        lineView = (ImageView) rootView.findViewById(R.id.imgLine);

        addView(rootView);
    }

    public final void setItems(String[] items) {
        this.items = items;
    }

    public final Object getItems() {
        return items;
    }

    public final void toggleSortMenu() {

        // Whether popupWindow is null is the only open/closed state this method checks: null means
        // build and show, anything else means hide the flag and dismiss.
        if (popupWindow == null) {
            if (popupWindow == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_header2, null);
                GridView gridView = (GridView) view.findViewById(R.id.gridview);
                // The adapter is created once with the popup, so items set later appear only when
                // the grid next asks for views.
                gridView.setAdapter(new SortGridAdapter(getContext()));
                popupWindow = new PopupWindow(view,
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is needed for the outside-touch and back-key dismissal set
            // above to work on older platform releases.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // Drops down directly beneath the whole header with no offset.
            popupWindow.showAsDropDown(Header2.this, 0, 0);
            popupWindow.update();

            // The dismiss listener receives this header; sortFlag is shown while the popup is open
            // and hidden on the close branch below.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));

            sortFlag.setVisibility(View.VISIBLE);
        } else {
            sortFlag.setVisibility(View.GONE);
            popupWindow.dismiss();
        }

    }

    public final void setBack(String text,
                              View.OnClickListener listener) {
        backLayout.setVisibility(VISIBLE);

        // Unlike Header.setBack, a null text is passed straight to setText and the text view stays
        // visible.
        backText.setText(text);
        backLayout.setOnClickListener(listener);

        TipsUtil.getInstance().backTips(getContext());
    }

    public final void setSortText(String text) {
        sortLayout.setVisibility(VISIBLE);
        lineView.setVisibility(VISIBLE);

        if (text != null) {
            // Surrounding whitespace is trimmed; a null text keeps the current label while still
            // showing the sort area and its divider line.
            sortText.setText(text.trim());
        }
    }

    public final void hideSort() {
        sortLayout.setVisibility(GONE);
        lineView.setVisibility(GONE);
    }

    public final void setOnSortListener(OnSortSelectListener listener) {
        this.sortListener = listener;
        // Each call attaches a new HeaderClickListener wrapping this header, replacing any earlier
        // click handler on the sort area.
        sortLayout.setOnClickListener(new HeaderClickListener(this));
    }

    public interface OnSortSelectListener {
        public void onSelect(int position);
    }

    public final class SortGridAdapter extends BaseAdapter {
        final Header2 header = Header2.this;
        Context context;
        private LayoutInflater inflater;

        public SortGridAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public final int getCount() {
            // A null items array gives an empty grid, which also keeps getView from indexing a
            // null array.
            return items == null ? 0 : items.length;
        }

        @Override
        public final Object getItem(int position) {
            return items == null ? null : items[position];
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated and tagged with its holder only when no convertView is
            // offered; otherwise the tagged holder is reused.
            GridItemHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_header2, null);
                holder = new GridItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            String title = items[position];
            holder.nameText.setText(title);


            Log.i(tag, "setData() -- title:" + title);

            // A fresh click listener on every bind makes a recycled cell report its current
            // position and title, not those of the row it showed before.
            holder.itemView.setOnClickListener(new MenuItemClickListener(holder, position, title));

            return convertView;

        }

        public final class GridItemHolder {
            final SortGridAdapter adapter = SortGridAdapter.this;

            /**
             * Cell height and padding come from dimension resources, read per holder through the
             * adapter's context.
             */
            private int heightPx = (int) context.getResources().getDimension(R.dimen.info_grid_item_height);

            int paddingPx = (int) context.getResources().getDimension(R.dimen.info_grid_item_padding);

            TextView nameText;

            RelativeLayout parentLayout;
            View itemView;

            public GridItemHolder(View itemView) {

                new Handler();
                this.itemView = itemView;
                nameText = (TextView) itemView.findViewById(R.id.tvName);
                parentLayout = (RelativeLayout) itemView.findViewById(R.id.reParent);

                this.itemView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

                // The cell was inflated without a parent, so these list params set its full width
                // and fixed height explicitly; the same params object is handed to
                // ItemTouchListener.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightPx);
                this.itemView.setLayoutParams(param);

                this.itemView.setOnTouchListener(new ItemTouchListener(this, param));
            }
        }
    }
}
