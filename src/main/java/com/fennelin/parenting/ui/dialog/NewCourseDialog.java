/*
 * Shows a centered form with a title field, an info field, a cancel button and an OK button.
 * Setters fill or hide each field. NewCourseOkListener reads the fields, the inputRequired flag
 * and the callback to validate the input and deliver it, while NewCourseCancelListener only
 * cancels. A hidden field skips validation, but its text is still passed to the callback.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelin.parenting.R;

public final class NewCourseDialog extends Dialog {
    private TextView titleView;
	private TextView cancelView;
	private TextView okView;
	/**
	 * Package-private so the OK listener can read the text and visibility of both fields.
	 */
	EditText titleInput;
	EditText infoInput;
	OnCourseCreateListener callback;
	
	/**
	 * Once requireInput sets it to true it stays true; nothing in this class clears it.
	 */
	boolean inputRequired;
	
	public NewCourseDialog(Context context) {
		super(context, R.style.theme_dialog);
		setContentView(R.layout.new_course);
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(true);
        
        titleView = (TextView) findViewById(R.id.tvTitle);
        // Default heading, replaced only through setTitle.
        titleView.setText("新建课程表");
		cancelView = (TextView) findViewById(R.id.tvCancel);
		okView = (TextView) findViewById(R.id.tvOk);
		titleInput = (EditText) findViewById(R.id.edittext_title);
		infoInput = (EditText) findViewById(R.id.edittext_info);
        
		cancelView.setOnClickListener(new NewCourseCancelListener(this));
		okView.setOnClickListener(new NewCourseOkListener(this));
	}
	
	/**
	 * Takes a String, so it overloads Dialog's CharSequence version rather than overriding it; a
	 * null leaves the current heading.
	 */
	public void setTitle(String title) {
	    if (title != null) {
	        titleView.setText(title);
	    }
	}

	/**
	 * Null hides the field, which also excludes it from the required-input checks in the OK
	 * listener.
	 */
	public void setInputTitle(String title) {
		if (title != null) {
			titleInput.setText(title);
			titleInput.setVisibility(View.VISIBLE);
		} else {
		    titleInput.setVisibility(View.GONE);
		}
	}
	
	public void setInfo(String info) {
		if (info != null) {
			infoInput.setText(info);
			infoInput.setVisibility(View.VISIBLE);
		} else {
		    infoInput.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Turns off cancel-on-outside-touch; the back key is not intercepted here, so it can still
	 * cancel.
	 */
	public void showModal() {
		setCanceledOnTouchOutside(false);
		show();
	}
	
	public void setCallback(OnCourseCreateListener callback) {
		this.callback = callback;
	}

	public void requireInput() {
	    this.inputRequired = true;
	}
	
	public interface OnCourseCreateListener {
	    void onCourseCreated(String title, String info);
	}
}
