package com.talmeno.libs.crop;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity that tells registered listeners when it starts, stops and is destroyed, so background
 * jobs can hide or dismiss their progress dialogs with it.
 */
public class MonitoredActivity extends Activity {

	/** Listener with empty callbacks; subclasses override what they need. */
	public static class LifeCycleAdapter {
		public void onActivityDestroyed() {
		}

		public void onActivityStopped() {
		}

		public void onActivityStarted() {
		}
	}

	private final ArrayList<LifeCycleAdapter> listeners = new ArrayList<LifeCycleAdapter>();

	public void addLifeCycleListener(LifeCycleAdapter listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeLifeCycleListener(LifeCycleAdapter listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Copies, because a listener may remove itself while being told.
		for (LifeCycleAdapter l : new ArrayList<LifeCycleAdapter>(listeners)) {
			l.onActivityStarted();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycleAdapter l : new ArrayList<LifeCycleAdapter>(listeners)) {
			l.onActivityStopped();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifeCycleAdapter l : new ArrayList<LifeCycleAdapter>(listeners)) {
			l.onActivityDestroyed();
		}
	}
}
