/*
 * Broadcast receiver that, on any intent, resets the fragment to page 1 and requests its list
 * again for the current ageSectionType, without reading the intent's extras.
 */
package com.fennelin.parenting.ui.early;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AgeChangeReceiver2 extends BroadcastReceiver {
	private EarlyListFragment fragment;

	public AgeChangeReceiver2(EarlyListFragment earlyListFragment) {
		this.fragment = earlyListFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.page = 1;
		fragment.requestAges(fragment.ageSectionType);
	}
}
