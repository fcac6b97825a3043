/*
 * Shows a centered, full-width confirmation dialog with cancel and OK buttons. Each button has its
 * own listener that reads the shared callback field, reports false or true through
 * OnConfirmListener, and then cancels the dialog, so setCallback must be called before the user
 * taps for the result to be delivered.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennelin.parenting.R;

public final class AlbumDialog extends Dialog {
	
    private TextView cancelView;
	private TextView okView;
	
	/**
	 * Package-private so the two button listeners can read it; when it is null, button taps only
	 * close the dialog.
	 */
	OnConfirmListener callback;
	
	public AlbumDialog(Context context) {
	    super(context, R.style.theme_dialog);
	    setContentView(R.layout.dialog_album);
	    
	    Window window = getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();
	    lp.width = LayoutParams.MATCH_PARENT;
	    lp.height = LayoutParams.WRAP_CONTENT;
	    window.setAttributes(lp);
	    window.setGravity(Gravity.CENTER);
	    setCanceledOnTouchOutside(true);
	    
	    cancelView = (TextView) findViewById(R.id.tvCancel);
	    okView = (TextView) findViewById(R.id.tvOK);
	    
	    cancelView.setOnClickListener(new AlbumCancelListener(this));
	    okView.setOnClickListener(new AlbumOkListener(this));
	}


	/**
	 * Turns on cancel-on-outside-touch before showing, so an outside tap closes the dialog without
	 * calling the callback.
	 */
	public void showCancelable() {
		setCanceledOnTouchOutside(true);
		show();
	}
	
	public void setCallback(OnConfirmListener callback) {
		this.callback = callback;
	}
	
	public interface OnConfirmListener {
	    void onResult(boolean b);
	}
}
