/*
 * Ends a BackgroundJob by unregistering it from the activity's lifecycle. It dismisses the job's
 * dialog only if the dialog exists and still has a window.
 */
package com.talmeno.libs.crop;

final class DismissDialogRunnable implements Runnable {
    private BackgroundJob job;
    
    DismissDialogRunnable(BackgroundJob obj){
    	this.job = obj;
    }

	@Override
	public final void run() {
		
	    job.activity.removeLifeCycleListener(job);
	    if (job.progressDialog != null && job.progressDialog.getWindow() != null) {
	    	job.progressDialog.dismiss();
	    }
	}
	
}
