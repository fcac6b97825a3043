/*
 * Confirmation callback for an album dialog. On a true result it selects the stored position in
 * the fragment's adapter and plays the course in the stored container.
 */
package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.AlbumDialog;

final class ChoiceListener implements AlbumDialog.OnConfirmListener
{
	private ClassInfoFragment fragment;
	private final int		  position;
	private final int		  containerId;

	ChoiceListener(ClassInfoFragment fragment, int position, int containerId)
	{
		this.fragment = fragment;
		this.position = position;
		this.containerId = containerId;
	}

	@Override
	public final void onResult(boolean choice)
	{
		// A false result does nothing, so the selection stays unchanged.
		if (choice)
		{
			fragment.adapter.selectItem(this.position);
			ClassInfoFragment.playCourse(this.fragment.getActivity(), this.containerId, fragment.course, 1, this.fragment.classType);
		}
	}
}
