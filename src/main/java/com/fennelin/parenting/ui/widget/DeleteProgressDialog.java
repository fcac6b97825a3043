/*
 * A modal alert dialog showing a loading layout with the deleting-image message. The constructor
 * resolves the string from resources, and onCreate inflates the layout and puts that string into
 * its message TextView.
 */
package com.fennelin.parenting.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.fennelin.parenting.R;

public final class DeleteProgressDialog extends AlertDialog {

	private String message = null;

	private TextView messageView = null;

	public DeleteProgressDialog(Context context) {
		super(context);
		// The text is resolved here, before any view exists, and onCreate copies it into the
		// layout once the content view is set.
		message = getContext().getResources().getString(R.string.deleting_image);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tips_loading);
		messageView = (TextView) findViewById(R.id.tips_loading_msg);
		messageView.setText(message);
	}
}
