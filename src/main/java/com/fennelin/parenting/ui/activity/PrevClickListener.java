/*
 * Click handler for PlayActivity's previous button: it asks PlayLogicManager to step back and
 * refreshes the screen only when prev returns true.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;

import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.io.IOException;

final class PrevClickListener implements View.OnClickListener {
	private PlayActivity activity;
	PrevClickListener(PlayActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
        
        boolean isPrev = false;
        try {
            // An IllegalStateException or IOException is printed and treated as no move.
            isPrev = PlayLogicManager.newInstance().prev();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        if (isPrev) {
            activity.refreshPlayState();
        }
	}
}
