/*
 * Runnable that kills the current process, then clears Fennelin's static instance.
 */
package com.fennelin.parenting;

final class KillProcessTask implements Runnable {
	KillProcessTask() {
		super();
	}

	@Override
	public final void run() {
		android.os.Process.killProcess(android.os.Process.myPid());
		Fennelin.instance = null;
	}
}
