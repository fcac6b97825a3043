/*
 * Handles taps in the album menu dialog held by an AlbumAdapter.MenuHolder. It cancels the dialog
 * first, then item 0 opens PhotoAlbumActivity and item 1 starts a photo capture through
 * MyAlbumActivity, both with the holder's adapter context; any other item only closes the dialog.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.fennelin.parenting.ui.activity.MyAlbumActivity;
import com.fennelin.parenting.ui.activity.PhotoAlbumActivity;

final class AlbumMenuClickListener implements AdapterView.OnItemClickListener {

    private AlbumAdapter.MenuHolder holder;

    AlbumMenuClickListener(AlbumAdapter.MenuHolder menuHolder) {
        holder = menuHolder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        holder.dialog.cancel();
        switch (i) {
            case 0:
                PhotoAlbumActivity.start(holder.outer.context);
                break;
            case 1:
                MyAlbumActivity.takePhoto(holder.outer.context);
                break;
            default:
                break;
        }
    }
}
