/*
 * Asks PlayLogicManager to play the tapped position unless the tapped title equals the current
 * track's ignoring case, in which case the tap does nothing.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.utils.play.PlayLogicManager;

final class MusicPlayClickListener implements View.OnClickListener{
	private final MusicInfo info;
	private final int position;
	
	MusicPlayClickListener(MusicInfo music, int position) {
		this.info = music;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		
		MusicInfo curMusic = PlayLogicManager.newInstance().getmCurMusic();
		// The match is by title, so a different track with the same title ignoring case is not
		// started.
		if(!(info.getTitle().equalsIgnoreCase(curMusic.getTitle()))){//不是正在播放的音乐
			PlayLogicManager.newInstance().setPositionAndPlay(position);
		}
	}
}
