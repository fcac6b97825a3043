/*
 * Click handler for PlayActivity's next button. It asks the shared PlayLogicManager to advance
 * only when PlayActivity reports a next track, and refreshes the screen only when the move
 * succeeds.
 */
package com.fennelin.parenting.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.utils.play.PlayLogicManager;

import java.io.IOException;
import java.util.List;

final class NextClickListener implements View.OnClickListener {
	private PlayActivity activity;
	NextClickListener(PlayActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		
        boolean isNext = false;
		if (PlayActivity.hasNextTrack()){
			try {
				// Exceptions from next are printed and leave isNext false, so the screen is not
				// refreshed.
				isNext = PlayLogicManager.newInstance().next(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (isNext) {
				activity.refreshPlayState();
			}
		}else{
			// With no next track, the toast tells a non-empty list (last song) apart from an empty
			// or missing one.
			List<MusicInfo> list = PlayLogicManager.newInstance().getCurrentPlayList();
			if (list!=null&&list.size()>0) {
				Toast.makeText(activity, R.string.last_song, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(activity, R.string.no_song, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
