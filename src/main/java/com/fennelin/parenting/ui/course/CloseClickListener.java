/*
 * On click, finishes the activity hosting the given download fragment, closing the whole screen
 * rather than only the fragment.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private DownloadFragment fragment;

	 CloseClickListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.getActivity().finish();
	}
}
