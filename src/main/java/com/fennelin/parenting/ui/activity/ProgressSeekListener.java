/*
 * Keeps PlayActivity's time text in step with its seek bar, and seeks PlayLogicManager to the
 * bar's position when the user lets go.
 */
package com.fennelin.parenting.ui.activity;

import android.widget.SeekBar;

import com.fennelin.parenting.utils.play.PlayLogicManager;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

        private PlayActivity activity;
        ProgressSeekListener (PlayActivity activity){
        	this.activity = activity;
        }
		@Override
		public final void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			// Reads the activity's seekBar rather than the progress argument, so the text follows
			// that bar's value.
			activity.updateCurrentTimeText(
			        activity.seekBar.getProgress());
		}

		@Override
		public final void onStartTrackingTouch(SeekBar seekBar) {
			PlayLogicManager.newInstance().setDragingSeekBar(true);
		}

		@Override
		public final void onStopTrackingTouch(SeekBar seekBar) {
			// seekTo runs while the dragging flag is still true; the flag is cleared only
			// afterwards.
			PlayLogicManager.newInstance().seekTo(activity.seekBar.getProgress());
			PlayLogicManager.newInstance().setDragingSeekBar(false);
		}

	}
