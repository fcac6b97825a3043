package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MusicReceiver extends BroadcastReceiver {
    private DownloadedMusicFragment fragment;

    MusicReceiver(DownloadedMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // adapter is null until onCreateView runs, so a broadcast before that does nothing.
        if (fragment.adapter != null) {
            fragment.refreshList();
        }
    }
}
