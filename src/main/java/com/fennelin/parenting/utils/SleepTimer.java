/*
 * Counts down a sleep timer once a second on a java.util.Timer thread. It reports the remaining
 * time as "minutes:seconds" text through the callback, and it exits the app when the count reaches
 * zero.
 */
package com.fennelin.parenting.utils;

import com.fennelin.parenting.Fennelin;

import java.util.Timer;
import java.util.TimerTask;

public class SleepTimer {

	private int sleepTimerMinutes;

	public int getSleepTimerMinutes() {
		return sleepTimerMinutes;
	}

	int mSleepTimerMillisecond =5*1000;
	/**
	 * Call cancelTimer before calling this again, because this replaces the sleepTimer reference
	 * without cancelling an earlier timer.
	 */
	public void setTimer(int minute) {
		sleepTimerMinutes=minute;
		mSleepTimerMillisecond = (sleepTimerMinutes * 60*1000);
		sleepTimer = new Timer();
		TimerTask sleepTask = new TimerTask() {
			@Override  
			public void run() {
				mSleepTimerMillisecond= mSleepTimerMillisecond-1000;
				if(mSleepTimerMillisecond<=0){
					cancelTimer();
					//退出app
					Fennelin.getInstance().exitApp();
				}else if (mSleepTimerCallBack!=null){
					long minute,second,hour,minuteF;
					minuteF =mSleepTimerMillisecond;
					hour = minuteF / 1000 / 60 / 60;
					minute = minuteF / 1000 / 60 % 60;
					second = minuteF / 1000 % 60;

					// An hour of exactly 1 is folded into the minutes. For 90 minutes, the first
					// tick leaves 5,399,000 ms, which is 1 h 29 min 59 s, shown as "89:59".
					// Seconds are not zero-padded.
					if (hour == 1) {
						minute=minute + 60;
					}
					String mSurplusTime=minute+":"+second;
					mSleepTimerCallBack.onSurplusTime(mSurplusTime);
				}
			}
		};
		sleepTimer.schedule(sleepTask, 1000, 1000);
	}
	public Timer sleepTimer;

	
	
	public void cancelTimer(){
		if (sleepTimer!=null){
			sleepTimer.cancel();
			sleepTimer=null;
		}
		sleepTimerMinutes=0;
	}
	public SleepTimerCallBack mSleepTimerCallBack;

	public void setSleepTimerCallBack(
			SleepTimerCallBack paramSleepTimerCallBack) {
		mSleepTimerCallBack = paramSleepTimerCallBack;
	}

	public static abstract interface SleepTimerCallBack  {

		public abstract void onSurplusTime(String paramMinute);
	}
}
