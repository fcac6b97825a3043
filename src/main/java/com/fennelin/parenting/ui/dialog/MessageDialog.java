/*
 * Shows a bottom-anchored message dialog with a text and two buttons that callers configure one at
 * a time. Each setter ignores a null title or message and leaves that view as the layout defined
 * it. setRightButton falls back to DismissClickListener when no click listener is given.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fennelin.parenting.R;

/**
 * 自定义对话框
 */
public final class MessageDialog extends Dialog {
    
	private Button leftButton;
	private Button rightButton;
	private TextView messageView;
	
	public MessageDialog(Context context) {
	    super(context, R.style.theme_dialog);
	    setContentView(R.layout.dialog_custom);
	    
	    messageView = (TextView) findViewById(R.id.tvMessage);
	    
        // The title view is looked up but not kept, so this class never changes it.
        findViewById(R.id.tvTitle);
        leftButton =(Button)findViewById(R.id.btnLeft);
        rightButton =(Button)findViewById(R.id.btnRight);
        
        Window dialogWindow = getWindow();  
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is changed; the height keeps the window's existing value.
        lp.width = LayoutParams.MATCH_PARENT;

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
	}
	
	/**
	 * Turns on cancel-on-outside-touch just before showing.
	 */
	public void showCancelable() {
		setCanceledOnTouchOutside(true);
		show();
	}
	
	public void setLeftButton(String title, View.OnClickListener listener) {
		if (this.leftButton == null) {
			return;
		}
		if (title != null) {
			this.leftButton.setVisibility(View.VISIBLE);
			this.leftButton.setText(title);
			// A null listener is installed as given, so the left button then does nothing when
			// tapped.
			this.leftButton.setOnClickListener(listener);
		}
	}

	public void setRightButton(String title, View.OnClickListener listener) {
		if (this.rightButton == null) {
			return;
		}
		if (title != null) {
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setText(title);
			// Without a listener the right button dismisses the dialog, so passing only a title
			// gives a working close button.
			if(listener==null){
				this.rightButton.setOnClickListener(new DismissClickListener(this));
			}else{
				this.rightButton.setOnClickListener(listener);
			}
		}
	}
	
	public void setMessage(String message) {
		if (this.messageView == null) {
			return;
		}
		if (message != null) {
			this.messageView.setText(message);
		}
	}
}
