/*
 * Watches the two password fields of MotifyPasswordActivity and, after each edit, sets
 * submitEnabled and the submit button state to the same value.
 */
package com.fennelin.parenting.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
	
	private MotifyPasswordActivity activity;
	
	PasswordTextWatcher(MotifyPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Both entries need 8 or more characters and must match exactly. "abcdefgh" typed twice
		// enables submit, while "abcdefg" typed twice, or "abcdefgh" with "abcdefgi", disables it.
		if((activity.pwdEdit.getText().length()>7) && (activity.pwdConfirmEdit.getText().length()>7)){
			if(activity.pwdEdit.getText().toString().equals(activity.pwdConfirmEdit.getText().toString())){
				activity.submitEnabled =true;
				activity.updateSubmitButton(true);
			}else{
				activity.submitEnabled = false;
				activity.updateSubmitButton(false);
			}
			
		}else{
			activity.submitEnabled = false;
			activity.updateSubmitButton(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
