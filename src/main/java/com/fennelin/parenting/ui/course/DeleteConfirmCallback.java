/*
 * Acts on the delete confirmation for one course. It closes both dialogs and, when no earlier
 * delete is still pending, sends the delete request, whose reply goes to the fragment's
 * deleteCallback.
 */
package com.fennelin.parenting.ui.course;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.ui.dialog.AlbumDialog;
import com.fennelin.parenting.ui.dialog.ConfirmDialog;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

final class DeleteConfirmCallback implements AlbumDialog.OnConfirmListener {
	private DeleteCourseDialogCallback owner;
	private final Dialog dialog;
	private final String courseId;
	private final ConfirmDialog confirm;

	DeleteConfirmCallback(DeleteCourseDialogCallback owner, Dialog dialog,
			String courseId, ConfirmDialog confirm) {
		this.owner = owner;
		this.dialog = dialog;
		this.courseId = courseId;
		this.confirm = confirm;
	}

	@Override
	public final void onResult(boolean isRight) {
		// A false result does nothing here and leaves both dialogs as they are.
		if (isRight) {
			dialog.cancel();
			// canDelete is cleared before sending, so a second confirmation before finishDeleting
			// runs only shows a toast.
			if (owner.fragment.canDelete) {
				owner.fragment.canDelete = false;
				FragmentActivity activity = owner.fragment.c();
				HttpRequest request = new HttpRequest(ApiConstants.deleteCourseUrl);
				request.setParser(new ApiResultParser(String.class, false));
				request.setListener(owner.fragment.deleteCallback);
				Map<String, String> params = new HashMap<String, String>();
				params.put("courseId", courseId);
				params.put("token", ApiConstants.token);
				HttpManager.getInstance(activity).execute(request, params);
			} else {
				Toast.makeText(owner.fragment.c(), "还没有收到上一次删除课程表的返回信息，请稍候!",
						Toast.LENGTH_SHORT).show();
			}
			// The confirm dialog closes whether or not a request was sent.
			confirm.cancel();
		}
	}
}
