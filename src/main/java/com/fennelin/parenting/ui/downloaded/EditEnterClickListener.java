/*
 * Click handler for the cancel label that exitEditMode sets. It returns the screen to browsing
 * state through enterEditMode.
 */
package com.fennelin.parenting.ui.downloaded;

import android.view.View;

final class EditEnterClickListener implements View.OnClickListener
{
	private DownloadContainerFragment fragment;

	EditEnterClickListener(DownloadContainerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		fragment.enterEditMode();
	}
}
