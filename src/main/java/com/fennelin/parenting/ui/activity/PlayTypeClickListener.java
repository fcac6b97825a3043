/*
 * Cycles the play mode on each click: reads it from PlayLogicManager, advances it modulo 4 so 3
 * wraps to 0, updates the clicked button's icon and stores the new mode.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import com.fennelin.parenting.utils.play.PlayLogicManager;

final class PlayTypeClickListener implements View.OnClickListener {
	private PlayActivity activity;

	PlayTypeClickListener(PlayActivity playActivity) {
		this.activity = playActivity;
	}

	@Override
	public final void onClick(View arg0) {
		int type = PlayLogicManager.newInstance().getPlayType();
		type = (type + 1) % 4;
		PlayActivity.setPlayTypeBackground((ImageButton) arg0, type);
		PlayLogicManager.newInstance().setPlayType(type);
	}
}
