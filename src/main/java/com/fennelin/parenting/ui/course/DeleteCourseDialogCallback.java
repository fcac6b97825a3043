/*
 * Turns the long-press option dialog into a confirmation dialog for deleting one course. It passes
 * both dialogs and the course id to DeleteConfirmCallback so that both can be closed after the
 * choice.
 */
package com.fennelin.parenting.ui.course;

import android.app.Dialog;

import com.fennelin.parenting.ui.dialog.ConfirmDialog;
import com.fennelin.parenting.ui.dialog.OptionDialog;

final class DeleteCourseDialogCallback implements OptionDialog.OptionSelectListener {
	final CourseListFragment fragment;
	DeleteCourseDialogCallback(CourseListFragment fragment,final String courseId){
		this.fragment = fragment;
		this.courseId = courseId;
	}

	/**
	 * Id of the course chosen by the long press.
	 */
	private final String courseId;

	@Override
	public final void onOptionSelected(Dialog dialog) {
		final ConfirmDialog confirmDialog = new ConfirmDialog(fragment.c());
		confirmDialog.setCancelText("取消");
		confirmDialog.setOkText("确定");
		confirmDialog.setContent("你确定要删除课程表吗？如果删除课程表,该课程表对应的课程信息也会被删除!");
		confirmDialog.setListener(new DeleteConfirmCallback(this,dialog,courseId,confirmDialog));
		confirmDialog.showDialog();
	}
}
