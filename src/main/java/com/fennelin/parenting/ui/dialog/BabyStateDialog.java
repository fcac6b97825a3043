/*
 * Shows a two-row choice list whose check mark comes from a User's type and sex rather than from
 * taps. Row clicks go through BabyStateItemClickListener to the listener set with
 * setOnItemClickListener, with the row position unchanged. A click neither moves the mark nor
 * closes the dialog. Outside touches do not cancel it and onKey consumes every key, so closing it
 * is left to the caller.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.User;

public final class BabyStateDialog extends Dialog implements DialogInterface.OnKeyListener {    
    
    /**
     * Row labels in display order; the row index, 0 or 1, is what click listeners receive and what
     * the sex check in getView compares against.
     */
    public String[] items = {"家有小王子", "家有小公主"};
    
    private BabyStateAdapter adapter;
    
    private ListView listView;
    
    AdapterView.OnItemClickListener onItemClickListener;
    
    /**
     * Read on every bind to decide which row is marked; when it is null, no row is marked.
     */
    private User user;
    
    public BabyStateDialog(Context context, User user) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_baby_states);
       
        setOnKeyListener(this);
        
        this.user = user;
        
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // Together with onKey returning true, this keeps the user from dismissing the dialog by
        // touch or by the back key.
        setCanceledOnTouchOutside(false);
       
        listView = (ListView) findViewById(R.id.listview);
        adapter = new BabyStateAdapter();
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new BabyStateListTouchListener());
        listView.setOnItemClickListener(new BabyStateItemClickListener(this));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        onItemClickListener = l;
    }
    
    public final class BabyStateAdapter extends BaseAdapter {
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
            BabyStateViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_baby_states_item, null);
                holder = new BabyStateViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (BabyStateViewHolder) convertView.getTag();
            }
            
            // Reset first because a recycled row may still show the mark from another position.
            holder.icon.setVisibility(View.INVISIBLE);
            if (user != null) {
                // Type 2 marks the row matching sex: sex 0 marks row 0, sex 1 marks row 1, and any
                // other sex marks nothing. Type 1 marks row 0 whatever the sex, and any other type
                // marks no row.
                if (user.getType().intValue() == 2) {
                    if (user.getSex().intValue() == 0 && position == 0) {
                        holder.icon.setVisibility(View.VISIBLE);
                    } else if (user.getSex().intValue() == 1 && position == 1) {
                        holder.icon.setVisibility(View.VISIBLE);
                    }
                } else if (user.getType().intValue() == 1) {
                    if (position == 0) {
                        holder.icon.setVisibility(View.VISIBLE);    
                    }
                }
            }

            // Guards the label lookup, although getCount already limits positions to items.length.
            if (items.length > position)
                holder.title.setText(items[position]);

            return convertView;
        }
        
        public final class BabyStateViewHolder {
            ImageView icon;
            TextView title;
            
            public BabyStateViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.imgIcon);
                title = (TextView) view.findViewById(R.id.tvName);
            }
        }
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes every key event, so back never reaches the default cancel
		// handling.
		return true;
	}
}
