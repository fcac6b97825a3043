/*
 * Click handler that just calls the play activity's showMorePopup.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
	private PlayActivity activity;

	PlayClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		 activity.showMorePopup();
	}
}
