/*
 * Receives the age-section reply for FindContainerFragment and posts the status and data to the
 * fragment's handler as an AgeMapResultTask, but only when owner.f() returns true.
 */
package com.fennelin.parenting.ui.course2;

import com.talmeno.libs.http.ResponseListener;

final class AgeMapResponse implements ResponseListener {
	final FindContainerFragment owner;

	AgeMapResponse(FindContainerFragment findcontainerfragment) {
		owner = findcontainerfragment;
	}

	public final void onResponse(String s, int i, Object obj, int j) {
		if (owner.f()) {
			AgeMapResultTask ageMapResultTask = new AgeMapResultTask(this, i,obj);
			owner.handler.post(ageMapResultTask);
		}
	}
}
