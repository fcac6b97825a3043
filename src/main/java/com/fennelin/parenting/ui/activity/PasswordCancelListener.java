/*
 * Cancel listener for a MotifyPasswordActivity dialog. It only shows a long cancellation toast and
 * does not touch resetPending or the progress dialog.
 */
package com.fennelin.parenting.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

final class PasswordCancelListener implements DialogInterface.OnCancelListener {
	private MotifyPasswordActivity activity;

	PasswordCancelListener(MotifyPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		 Toast.makeText(activity, "操作取消", Toast.LENGTH_LONG).show();
	}
}
