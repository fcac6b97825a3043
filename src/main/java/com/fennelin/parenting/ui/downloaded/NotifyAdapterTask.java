/*
 * Redraws the fragment's adapter rows without reloading the data. It is posted from the player's
 * prepared callback.
 */
package com.fennelin.parenting.ui.downloaded;

final class NotifyAdapterTask implements Runnable {

    private DownloadedFragment owner;

    NotifyAdapterTask(DownloadedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
