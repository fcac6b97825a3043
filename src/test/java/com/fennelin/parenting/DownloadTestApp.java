package com.fennelin.parenting;

/**
 * Test application: a Fennelin that only registers itself, without the start-up work of
 * Fennelin.onCreate (player binding, image loader, services).
 */
public class DownloadTestApp extends Fennelin {
	@Override
	public void onCreate() {
		instance = this;
	}
}
