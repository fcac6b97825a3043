/*
 * Builds a centred two-option menu (edit and delete) on the same layout as MoreDialog. Its list,
 * title and cancel views are wired in the constructor. The constructor also stores the caller's
 * extra string. setDialogTitle and setListener configure the dialog after construction. Rows come
 * from the fixed items array through OptionAdapter. Item clicks and cancel are handled by separate
 * listener objects that receive this dialog.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.R;

/**
 * 带单独选项的弹框
 * 
 */

public final class OptionDialog extends Dialog implements DialogInterface.OnKeyListener {

	/**
	 * Callback holder for option choices. It receives the dialog itself so the handler can dismiss
	 * it.
	 */
	public interface OptionSelectListener {
		public void onOptionSelected(Dialog dialog);
	}

	private ListView listView;
	private TextView titleView;
	private TextView cancelView;

	private OptionAdapter adapter;
	/**
	 * Public and fixed at two labels. The adapter reads its length on each layout pass.
	 */
	public String[] items = { "编辑", "删除" };

	/**
	 * Stays null until setListener is called.
	 */
	OptionSelectListener listener = null;

	Context context;

	/**
	 * Opaque text supplied by the caller and kept unchanged for the dialog's lifetime.
	 */
	String extra;

	public OptionDialog(Context context, String extra) {
		super(context, R.style.theme_dialog);
		setContentView(R.layout.dialog_more);
		this.context = context;
		setOnKeyListener(this);

		// Full width, content height and centred, the same as MoreDialog.
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(true);
		// Replaces the list's layout params with match-parent width and wrap-content height.
		LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listView = (ListView) findViewById(R.id.listview);
		listView.setLayoutParams(llp);
		titleView = (TextView) findViewById(R.id.tvTitle);
		cancelView = (TextView) findViewById(R.id.tvCancel);
		adapter = new OptionAdapter();
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new MoveEventBlocker());
		listView.setOnItemClickListener(new EditCourseItemClickListener(this));
		cancelView.setOnClickListener(new CancelClickListener(this));

		this.extra = extra;
	}

	public void setDialogTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Every key is consumed and ignored, so the back key cannot close this dialog. Touching
	 * outside still cancels it.
	 */
	@Override
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		return true;
	}

	/**
	 * Maps items to rows. Like MoreDialog's adapter, it returns null items and id 0.
	 */
	public final class OptionAdapter extends BaseAdapter {

		public OptionAdapter() {

		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OptionHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.dialog_baby_states_item, null);
				viewHolder = new OptionHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (OptionHolder) convertView.getTag();
			}
			// Icons are always hidden in this menu.
			viewHolder.icon.setVisibility(View.INVISIBLE);
			// Guards against a position beyond the array. Such a row keeps whatever text it had.
			if (items.length > position) {
				viewHolder.nameView.setText(items[position]);
			}
			return convertView;
		}

		/**
		 * Caches the row's views in the tag so recycled rows skip findViewById.
		 */
		public final class OptionHolder {
			ImageView icon;
			TextView nameView;

			public OptionHolder(View view) {
				icon = (ImageView) view.findViewById(R.id.imgIcon);
				nameView = (TextView) view.findViewById(R.id.tvName);
			}
		}
	}

	/**
	 * Replaces any earlier listener. Passing null clears it.
	 */
	public void setListener(OptionSelectListener listener) {
		this.listener = listener;
	}

}
