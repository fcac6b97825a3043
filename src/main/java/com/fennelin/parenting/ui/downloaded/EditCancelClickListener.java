/*
 * Click handler that setEditable(true) installs. It hides the container's play bar, then calls
 * exitEditMode to show the delete bar.
 */
package com.fennelin.parenting.ui.downloaded;

import android.view.View;

final class EditCancelClickListener implements View.OnClickListener
{
	private DownloadContainerFragment fragment;

	EditCancelClickListener(DownloadContainerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		fragment.playBar.setVisibility(View.GONE);
		fragment.exitEditMode();
	}
}
