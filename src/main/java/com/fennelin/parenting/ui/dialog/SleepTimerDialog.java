/*
 * Builds a centered list dialog for picking a sleep-timer length, with a check icon beside the
 * length that is currently set. It reads the current minutes from the app's shared SleepTimer when
 * built. SleepTimerItemClickListener writes the pick back, refreshes the list and closes the
 * dialog. Scrolling is blocked and every key is swallowed, so the dialog closes only by a touch
 * outside or a pick.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.utils.SleepTimer;

public final class SleepTimerDialog extends Dialog implements DialogInterface.OnKeyListener {
    /**
     * Minutes for each row, in the same order as labels; -1 marks the row that cancels the timer.
     * Both arrays must keep the same length, because getView indexes this one by the label
     * position.
     */
    public static final int[] timerValues = {10, 20, 30, 45, 60, 120, -1};
    public String[] labels = {"10分钟", "20分钟", "30分钟", "45分钟", "1小时", "2小时", "取消定时"};
    SleepTimerAdapter adapter;
    private ListView listView;
    private SleepTimer sleepTimer;
    /**
     * Decides which row shows the icon; a value that matches no entry, such as 15, leaves every
     * icon hidden.
     */
    int selectedMinutes;


    public SleepTimerDialog(Context context) {
        super(context, R.style.theme_dialog);
        setContentView(R.layout.dialog_play_time);
        setOnKeyListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new SleepTimerAdapter();
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new ListTouchBlocker());
        listView.setOnItemClickListener(new SleepTimerItemClickListener(this));
        sleepTimer = Fennelin.getInstance().getSleepTimer();
        selectedMinutes = sleepTimer.getSleepTimerMinutes();
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key, the back key included, so no key ever dismisses the
        // dialog.
        return true;
    }

    public final class SleepTimerAdapter extends BaseAdapter {
        private SleepTimerDialog dialog;

        public SleepTimerAdapter() {
            dialog = SleepTimerDialog.this;
        }

        @Override
        public final int getCount() {
            // Seven rows, one for each label.
            return dialog.labels.length;
        }

        @Override
        public final Object getItem(int position) {
            // Rows carry no item object or id; getView works from the position alone.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Reuses recycled row views through the holder stored as their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_baby_states_item, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // The icon is hidden first because a recycled row may still show it from another
            // position.
            holder.icon.setVisibility(View.INVISIBLE);
            if (dialog.selectedMinutes == timerValues[position]) {
                holder.icon.setVisibility(View.VISIBLE);
            }

            if (dialog.labels.length > position) {
                holder.name.setText(dialog.labels[position]);
            }

            return convertView;
        }

        public final class ItemViewHolder {
            ImageView icon;
            TextView name;

            public ItemViewHolder(View convertView) {
                this.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                this.name = (TextView) convertView.findViewById(R.id.tvName);
            }
        }
    }
}
