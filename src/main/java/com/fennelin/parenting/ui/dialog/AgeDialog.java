/*
 * Shows a single-choice list dialog built from an integer-keyed map of labels, and puts a check
 * mark on the row whose key equals the current selection. The constructor copies the map into two
 * parallel arrays sorted by key. It then attaches AgeAdapter to draw the rows,
 * AgeListTouchListener to block drag scrolling, and AgeItemClickListener to record a tapped key in
 * selectedValue and pass it on. The adapter, the click listener and the dialog all share options,
 * values, labels and selectedValue.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AgeDialog extends Dialog implements DialogInterface.OnKeyListener {

    public Map<Integer, String> options;
    
    AgeAdapter adapter;
    
    /**
     * Parallel to labels: index i holds the key whose label is labels[i], in ascending key order.
     * Both arrays stay null when the map passed in is null.
     */
    Integer[] values = null;
    
    private String[] labels = null;
    
    /**
     * The constructor replaces this initial value with defaultValue before any row is drawn, so
     * the first mark shown comes from the caller.
     */
    Integer selectedValue = 400;
    
    private ListView listView;
    
    AdapterView.OnItemClickListener onItemClickListener;
    
    public AgeDialog(Context context, Map<Integer, String> options, Integer defaultValue) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_age);
       
        setOnKeyListener(this);
        
        this.options = options;
        selectedValue = defaultValue; // the default value
        
        // populate must run before the adapter is attached, because getView indexes values and
        // labels directly.
        populate(options);
        
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
       
        listView = (ListView) findViewById(R.id.listview);
        adapter = new AgeAdapter();
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new AgeListTouchListener());
        listView.setOnItemClickListener(new AgeItemClickListener(this));
    }

    /**
     * Populate the labels and values array, to present them in an ordered way.
     */
    @SuppressWarnings("unchecked")
	private void populate(Map<Integer, String> categories2) {
        // A null map leaves both arrays null; getCount then returns 0, so getView never reads
        // them.
        if (categories2 == null) {
            return;
        }
        
        labels = new String[categories2.size()];
        values = new Integer[categories2.size()];
        
        new HashMap<Integer, String>();
        
        // Sorting a copy of the entries makes the display order independent of the map's own
        // iteration order, which a HashMap does not define.
        List temp = new ArrayList(categories2.entrySet());
        // Sorting uses the keys' numeric order, so keys 5, 10, 20 come out as 5, 10, 20.
        Collections.sort(temp, new EntryKeyComparator());
        // i advances through both arrays together, so labels[i] and values[i] always describe the
        // same entry; with keys 20, 5, 10 the loop writes values {5, 10, 20}.
        int i = 0;
        for (Iterator it = temp.iterator(); it.hasNext();) {
            Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) it.next();
            
            Integer key = entry.getKey();
            String label = categories2.get(key);
            
            labels[i] = label;
            values[i] = key;
            
            i++;
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        onItemClickListener = l;
    }
    
    public final class AgeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count comes from options while getView reads the arrays built at construction,
            // so the two agree only as long as the map is not changed after the dialog is created.
            return options == null ? 0 : options.size();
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
            AgeViewHolder holder = null;
            if (convertView == null) {
                // Each inflated row keeps its holder as the tag, so a reused row looks up its two
                // child views only once.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_baby_states_item, null);
                holder = new AgeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AgeViewHolder) convertView.getTag();
            }
            
            // The icon is reset on every bind because a recycled row may still carry the mark of a
            // previously selected item.
            holder.icon.setVisibility(View.INVISIBLE);
            Integer value = values[position];
            // Compares with equals and treats two null keys as a match, so a selection of Integer
            // 10 marks the row whose key is 10 even when the objects differ.
            if (value == null ? selectedValue == null : value.equals(selectedValue)) {
                holder.icon.setVisibility(View.VISIBLE);
            }
            
            holder.name.setText(labels[position]);

            return convertView;
        }
        
        public final class AgeViewHolder {
            ImageView icon;
            TextView name;
            
            public AgeViewHolder(View convertView) {
                icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                name = (TextView) convertView.findViewById(R.id.tvName);
            }
        }
    }

	/**
	 * Returning false lets every key event, including back, reach the dialog's default handling.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
