/*
 * Shows a centred action menu for one MusicInfo and drives it from the mutable items label list.
 * The adapter draws one row per label. MoreItemClickListener finds the clicked label by position
 * and branches on its text, so labels and comparisons must match. showMusic must run before the
 * list draws rows, because getView reads currentMusic. showMusic, showDeleteOption and
 * showDownloaded rewrite slot 0 and refresh the adapter. Fields such as sourceType, provider,
 * useNetUrl and deleteCallback are set by callers and read by the click listener.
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
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.utils.play.AbstructProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MoreDialog extends Dialog implements DialogInterface.OnKeyListener {

	private ListView listView;
	private TextView titleView;
	private TextView cancelView;

	MusicInfo currentMusic;

	private ActionAdapter adapter;

	/**
	 * Slot 0 starts as the download label and is the only slot later rewritten. Slots 1 and 2 stay
	 * as share and add-to-course.
	 */
	public List<String> items = Collections.synchronizedList(new ArrayList<String>());

	String TAG = getClass().getSimpleName();

	/**
	 * Set by enableNetUrl. It makes add-to-course use the network URL and file name instead of the
	 * local path.
	 */
	boolean useNetUrl = false;

	/**
	 * The delete branch of the click listener acts only for 2 (a database lookup) or 1 (provider
	 * delete). Any other value deletes nothing.
	 */
	public int sourceType = 2;

	/**
	 * Consulted only when deleting with sourceType 1. If it is null, the file is still removed but
	 * no success is reported.
	 */
	AbstructProvider provider = null;

	Context  context;

	private ShareDialog shareDialog;

	DeleteCallback deleteCallback;

	public MoreDialog(Context context) {
		super(context, R.style.theme_dialog);
		setContentView(R.layout.dialog_more);
		this.context = context;
		setOnKeyListener(this);
		items.add("下载此资源");
		items.add("分享");
		items.add("添加到我的课程表");

		// Stretches the window to full width, lets its height follow the list and centres it.
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(true);
		listView = (ListView) findViewById(R.id.listview);
		titleView = (TextView) findViewById(R.id.tvTitle);
		cancelView = (TextView) findViewById(R.id.tvCancel);
		adapter = new ActionAdapter();
		listView.setAdapter(adapter);
		// Swallows move events so the short list does not scroll while item taps still register.
		listView.setOnTouchListener(new MoveTouchListener());
		listView.setOnItemClickListener(new MoreItemClickListener(this));
		cancelView.setOnClickListener(new CancelClickListener2(this));
		setCancelable(true);
	}

	/**
	 * If the track is downloaded or its net URL is null or "", slot 0 becomes the delete label.
	 * For example, a track with netUrl "" offers delete instead of download.
	 */
	public void showMusic(MusicInfo currentMusic) {
		this.currentMusic = currentMusic;
		titleView.setText("当前文件:" + currentMusic.getTitle());
		if (this.currentMusic != null
				&& (this.currentMusic.isDownloaded()||this.currentMusic.getNetUrl()==null||"".equals(this.currentMusic.getNetUrl()))) {
			showDeleteOption();
		}
	}
	
	public void showDeleteOption(){
		items.set(0, "删除该资源");
		adapter.notifyDataSetChanged();
	}

	/**
	 * The row is greyed and disabled by getView only while currentMusic is downloaded or lacks a
	 * net URL.
	 */
	public void showDownloaded() {
		items.set(0, "资源已下载");
		adapter.notifyDataSetChanged();
	}
	
	public void enableNetUrl(){
		useNetUrl = true;
	}

	/**
	 * The share dialog is created once and reused. Its text is reset to the current title on every
	 * call.
	 */
	public void showShareDialog() {
		if (shareDialog == null) {
			shareDialog = new ShareDialog(getContext(), R.style.theme_share_dialog);
		}
		shareDialog.setShareText(currentMusic.getTitle());
		shareDialog.show();
	}

	public void setProvider(AbstructProvider provider) {
		this.provider = provider;
	}

	/**
	 * Any key event, back included, cancels the dialog. Returning true stops further handling of
	 * the key.
	 */
	@Override
	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		cancel();
		return true;
	}

	/**
	 * getItem returns null and getItemId returns 0, so click handling reads items directly by
	 * position.
	 */
	public final class ActionAdapter extends BaseAdapter {

		public ActionAdapter() {

		}

		@Override
		public int getCount() {
			return items.size();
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
			ActionHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.dialog_baby_states_item, null);
				viewHolder = new ActionHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ActionHolder) convertView.getTag();
			}
			// Rows in this menu never show an icon.
			viewHolder.iconView.setVisibility(View.INVISIBLE);
			if (items.size() > position) {
				viewHolder.nameView.setText(items.get(position));
				// A row is disabled and recoloured only when it holds the downloaded label and the
				// track has no fetchable source.
				if((currentMusic.isDownloaded()||currentMusic.getNetUrl()==null||"".equals(currentMusic.getNetUrl())) && "资源已下载".equals(items.get(position))){
					viewHolder.view.setEnabled(false);
					viewHolder.nameView.setText("资源已下载");
					viewHolder.nameView.setTextColor(getContext().getResources().getColor(R.color.color_afa89e));
				}
			}
			return convertView;
		}

		/**
		 * Keeps the row root so getView can enable or disable the whole row.
		 */
		public final class ActionHolder {

			ImageView iconView;
			TextView nameView;
			View view;
			
			public ActionHolder(View view) {
				this.view = view;
				iconView = (ImageView) view.findViewById(R.id.imgIcon);
				nameView = (TextView) view.findViewById(R.id.tvName);
			}
		}

	}

	/**
	 * The callback is invoked by the click listener only after a delete reports success.
	 */
	public void setDeleteCallback(DeleteCallback deleteCallback) {
		this.deleteCallback = deleteCallback;
	}

	
	public interface DeleteCallback{
		void onDelete();
	}
}
