/*
 * Shows a two-row list dialog offering a choice between album and camera, and forwards row taps
 * with their position to an external listener. PhotoAdapter draws the fixed labels into the same
 * row layout the baby-state dialog uses. PhotoListTouchListener blocks drag scrolling, and
 * PhotoItemClickListener relays clicks through the onItemClickListener field. A tap does not close
 * the dialog; an outside touch or the back key cancels it.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.R;

public final class PhotoDialog extends Dialog {
    /**
     * Row order fixes the positions reported to the listener: 0 for the first label and 1 for the
     * second.
     */
    public String[] items = {"相册", "相机"};
    
    private PhotoAdapter adapter;
    
    private ListView listView;
    
    /**
     * Package-private so PhotoItemClickListener can read it; when it is null, taps are ignored.
     */
    AdapterView.OnItemClickListener onItemClickListener;
    
    public PhotoDialog(Context context) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_baby_photo);
       
        
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
       
        listView = (ListView) findViewById(R.id.listview);
        adapter = new PhotoAdapter();
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new PhotoListTouchListener());
        listView.setOnItemClickListener(new PhotoItemClickListener(this));
    }

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        onItemClickListener = l;
    }
    
    public final class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.length;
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
            PhotoViewHolder holder = null;
            if (convertView == null) {
                // The shared row layout includes an icon view whose visibility this adapter never
                // sets, so it shows as the layout defines it.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_baby_states_item, null);
                holder = new PhotoViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }
            
            // Guards the lookup, though getCount already limits position to items.length.
            if (items.length > position)
            	holder.title.setText(items[position]);

            return convertView;
        }
        
        public final class PhotoViewHolder {
            TextView title;
            
            public PhotoViewHolder(View convertView) {
                // The icon lookup result is discarded, so the holder keeps only the label view.
                convertView.findViewById(R.id.imgIcon);
                title = (TextView) convertView.findViewById(R.id.tvName);
            }
        }
    }
}
