/*
 * Runs a task on a worker thread while a progress dialog is shown, then dismisses the dialog
 * through the handler once the task ends, even if the task throws. It registers itself as a
 * lifecycle listener. The dialog then hides and reappears with the activity's stop and start, and
 * is dismissed early if the activity is destroyed.
 */
package com.talmeno.libs.crop;

import android.app.ProgressDialog;
import android.os.Handler;

final class BackgroundJob extends MonitoredActivity.LifeCycleAdapter implements Runnable {
    // Members
    final MonitoredActivity activity;
    private final Handler handler;
    private final Runnable task;
    private final Runnable dismissTask = new DismissDialogRunnable(this);
    final ProgressDialog progressDialog;
    
    //构造函数
	public BackgroundJob(MonitoredActivity activity, Runnable task, ProgressDialog dialog,
	        Handler handler) {
	    this.activity = activity;
	    this.progressDialog = dialog;
	    this.task = task;
	    activity.addLifeCycleListener(this);
	    this.handler = handler;
	}

	@Override
	public final void run() {
	    try {
	        task.run();
	    } finally {
	        // Posting moves the dismissal onto the handler's thread. Because it sits in finally,
	        // it happens whether or not the task throws.
	        handler.post(dismissTask);
	    }
	}

	@Override
	public final void onActivityDestroyed() {
	    dismissTask.run();
	    // Removes any copy already posted by run, so the dismissal does not happen a second time.
	    handler.removeCallbacks(dismissTask);
	}

	@Override
	public final void onActivityStopped() {
		if(progressDialog!=null)progressDialog.hide();
	}

	@Override
	public final void onActivityStarted() {
		if(progressDialog!=null)progressDialog.show();
	}
}
