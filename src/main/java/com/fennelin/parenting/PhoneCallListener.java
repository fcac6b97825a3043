/*
 * Phone-state listener that pauses playback while a call rings or is active and, when the call
 * ends, resumes playback if any of three flags on the shared DownloadHolder asks for it.
 */
package com.fennelin.parenting;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fennelin.parenting.utils.play.PlayLogicManager;

final class PhoneCallListener extends PhoneStateListener {

	private DownloadHolder holder;

	PhoneCallListener(DownloadHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {


		if (state == TelephonyManager.CALL_STATE_RINGING) { // 消息等待接听
			holder.interrupted = true;//电话打断
			// pausedByCall stays true once set, so a ringing then off-hook sequence still
			// remembers that music was playing at the first state.
			holder.pausedByCall = PlayLogicManager.newInstance().getIsPlaying() || holder.pausedByCall ? true : false;
			PlayLogicManager.newInstance().pause();
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) { // 通话
			holder.interrupted = true;//电话打断
			holder.pausedByCall = PlayLogicManager.newInstance().getIsPlaying() || holder.pausedByCall ? true : false;
			PlayLogicManager.newInstance().pause();
		} else if (state == TelephonyManager.CALL_STATE_IDLE) { // 电话结束
			// The flags are checked in order and only the first true one triggers play and is
			// cleared; the others stay set for a later call.
			holder.interrupted = false;
			if (holder.pausedByCall) {
				PlayLogicManager.newInstance().play();
			holder.pausedByCall = false;
			}
			else if (holder.resumeFlag) {
				PlayLogicManager.newInstance().play();
			holder.resumeFlag = false;
			}
			else if (holder.secondaryResumeFlag) {
				PlayLogicManager.newInstance().play();
			holder.secondaryResumeFlag = false;
			}
		}
	}
};
