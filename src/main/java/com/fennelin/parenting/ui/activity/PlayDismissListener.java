/*
 * When the play page's more-popup closes, hides the flag image and clears morePopup in the
 * activity.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PlayDismissListener implements PopupWindow.OnDismissListener {
	private PlayActivity activity;

	PlayDismissListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.dialogFlagImage.setVisibility(View.INVISIBLE);
		activity.morePopup = null;
	}

}
