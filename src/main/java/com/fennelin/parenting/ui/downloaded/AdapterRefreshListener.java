/*
 * Reloads the owning fragment's song list when the more dialog reports a delete, but only once the
 * fragment's adapter exists.
 */
package com.fennelin.parenting.ui.downloaded;

import com.fennelin.parenting.ui.dialog.MoreDialog;

final class AdapterRefreshListener implements MoreDialog.DeleteCallback {
    private DownloadedFragment owner;
    AdapterRefreshListener(DownloadedFragment owner) {
        this.owner = owner;
    }

	public final void onDelete() {
        if (this.owner.adapter != null)
            this.owner.loadMusic();
	}
}
