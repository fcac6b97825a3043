/*
 * Cancel listener for a LoginActivity dialog that only shows a long cancellation toast and changes
 * nothing else.
 */
package com.fennelin.parenting.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

final class LoginCancelListener implements DialogInterface.OnCancelListener {
	private LoginActivity activity;

	LoginCancelListener(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		Toast.makeText(activity, "操作取消", Toast.LENGTH_LONG).show();
	}
}
