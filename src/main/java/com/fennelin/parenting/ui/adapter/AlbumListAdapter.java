/*
 * Feeds a ListView with photo albums, one row per album showing its name and photo count. The row
 * at the stored selected index gets a highlight color for its name and all other rows get black.
 * setAlbums supplies the list and the index together and triggers a redraw. getView reuses a row's
 * AlbumViewHolder through the view tag, marks it selected or not, then binds it.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.PhotoAibum;

import java.util.List;

public final class AlbumListAdapter extends BaseAdapter {

    private Context context;

    private List<PhotoAibum> albums;

    /**
     * Row to highlight; getView compares it with each position, so a value outside 0..count-1
     * highlights no row.
     */
    private int selectedIndex;

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.album_listview_item, null);
            holder = new AlbumViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        // setSelected has to run before bind, because bind reads the flag to pick the name color;
        // a recycled holder would otherwise keep the previous row's state.
        if (position == selectedIndex) {
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }

        holder.bind(albums.get(position));
        return convertView;
    }

    public final class AlbumViewHolder {

        private AlbumListAdapter outer = AlbumListAdapter.this;

        private TextView countView;

        private TextView nameView;

        private boolean selected;

        public AlbumViewHolder(View convertView) {
            countView = (TextView) convertView.findViewById(R.id.album_count);
            nameView = (TextView) convertView.findViewById(R.id.album_name);
        }

        public void setSelected(boolean b) {
            this.selected = b;
        }

        public void bind(PhotoAibum aibum) {
            nameView.setText(aibum.getName());
            // The count is followed by the unit 张, so 12 is shown as "12张".
            countView.setText(aibum.getCount() + "张");
            if (selected) {
                nameView.setTextColor(outer.context.getResources().getColor(R.color.color_ee7051));
            } else {
                nameView.setTextColor(outer.context.getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Stores the list and the highlighted index and refreshes the list. A null list makes getCount
     * report no rows.
     */
    public void setAlbums(List<PhotoAibum> albums, int selectedIndex) {
        this.albums = albums;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
