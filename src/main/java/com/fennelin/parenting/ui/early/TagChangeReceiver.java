/*
 * Receiver for the age broadcast that EarlyListFragment registers: only the fragment whose
 * tagPosition equals the intent's extra resets to page 1, takes agePotion as its age section and
 * requests again.
 */
package com.fennelin.parenting.ui.early;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TagChangeReceiver extends BroadcastReceiver {
	private EarlyListFragment fragment;

	public TagChangeReceiver(EarlyListFragment earlyListFragment) {
		this.fragment=earlyListFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as -1, which matches no fragment left at the default tagPosition
		// 0.
		if(intent.getIntExtra("tagPosition", -1) == fragment.tagPosition){
			fragment.page = 1;
			fragment.ageSectionType = intent.getIntExtra("agePotion", 0);
			fragment.requestAges(fragment.ageSectionType);
		}
	}
}
