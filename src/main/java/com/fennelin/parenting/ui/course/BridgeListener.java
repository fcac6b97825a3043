package com.fennelin.parenting.ui.course;

import com.fennelin.parenting.ui.dialog.NewCourseDialog;

/**
 * Forwards the course name and description from the new-course dialog to the fragment unchanged.
 */
final class BridgeListener implements NewCourseDialog.OnCourseCreateListener
{
	private ClassInfoFragment fragment;

	BridgeListener(ClassInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onCourseCreated(String name, String desc)
	{
		// The intro dialog hides the title field, so the course keeps its own title.
		this.fragment.submitCourseInfo(this.fragment.course.getTitle(), desc);
	}
}
