/*
 * Click handler for the right icon that enterEditMode sets. It switches to the delete bar through
 * exitEditMode.
 */
package com.fennelin.parenting.ui.downloaded;

import android.view.View;

final class EditExitClickListener implements View.OnClickListener
{
	private DownloadContainerFragment fragment;

	EditExitClickListener(DownloadContainerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		fragment.exitEditMode();
	}
}
