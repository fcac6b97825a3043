/*
 * Carries one search result from SearchResultClickListener to the confirm dialog's answer, so the
 * result can be played after the user replies.
 */
package com.fennelin.parenting.ui.adapter;

import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.dialog.AlbumDialog;

/**
 * Calls play on the stored resource only when the dialog reports true.
 */
final class WifiCheckCallback implements AlbumDialog.OnConfirmListener{
    private SearchResultClickListener listener;
    private final EcdResource resource;
    WifiCheckCallback(SearchResultClickListener listener, EcdResource resource) {
        this.listener = listener;
        this.resource = resource;
    }

    @Override
    public void onResult(boolean result) {
        if(result) {
            // Play is reached through the listener's holder, the same row holder that produced the
            // click.
            listener.holder.play(resource);
        }
    }
}
