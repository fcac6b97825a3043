/*
 * Checks the verification code as it is typed on the second register screen. Once six characters
 * are entered, it compares them with Register2Activity.sentCode, shows a matching or non-matching
 * icon, and opens the password screen on a match.
 */
package com.fennelin.parenting.ui.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fennelin.parenting.R;

final class CodeTextWatcher implements TextWatcher {
	private Register2Activity activity;

	CodeTextWatcher(Register2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Nothing happens until a code has been received, because sentCode stays null until then.
		if ((activity.codeEdit == null)
				|| (Register2Activity.sentCode == null)) {
			return;
		} else {
			// Only a six-character entry is checked; shorter or longer input hides the tip icon.
			if (activity.codeEdit.getText().length() == 6) {
				activity.tipsImage.setVisibility(View.VISIBLE);

				// Case is ignored in the comparison. On a match, the phone and the typed code are
				// passed to Register3Activity.
				if (Register2Activity.sentCode.equalsIgnoreCase(""
						+ activity.codeEdit.getText())) {
					activity.tipsImage
							.setBackgroundResource(R.drawable.icon_code_yes);
					// Register3Activity stores the phone under its "username" extra.
					Register3Activity.start(activity,
							activity.phone, ""
									+ activity.codeEdit.getText());
				} else {
					activity.tipsImage
							.setBackgroundResource(R.drawable.icon_code_no);
				}
			} else {
				activity.tipsImage.setVisibility(View.GONE);
			}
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
