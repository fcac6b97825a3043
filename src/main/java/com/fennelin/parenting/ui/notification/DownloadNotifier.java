/*
 * Posts and clears the download notification under id 3, reusing one Notification and one
 * PendingIntent that the private constructor builds once for the singleton. Both show methods
 * rewrite that shared object and repost it under the same id, so each call replaces what the
 * previous one displayed. Flags are only ever OR-ed in, so once showMusicAppointment adds the
 * ongoing flag it stays on for later showDownloading calls. cancelNotifications also removes id 1,
 * the id PlaybackNotifier posts under.
 */
package com.fennelin.parenting.ui.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.DownloadActivity;

/**
 * 全局Notification管理器
 *
 */
@SuppressLint("NewApi")
public final class DownloadNotifier {

    /**
     * Created eagerly when the class loads, so Fennelin.getInstance() must already return a usable
     * context by the first getInstance() call.
     */
    private static DownloadNotifier instance = new DownloadNotifier();
    private Context context;
    private Notification notification;
    private PendingIntent pendingIntent;

    private NotificationManager notificationManager;

    private DownloadNotifier() {
        context = Fennelin.getInstance();
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        notification = new Notification(R.drawable.ic_launcher, "下载中", System.currentTimeMillis());

        // The custom action is kept, but setClass makes the intent explicit, so a tap opens
        // DownloadActivity directly; CLEAR_TOP finishes activities above an existing
        // DownloadActivity in its task rather than stacking a second one.
        Intent intent = new Intent("com.fennelin.parenting.intent.DOWNLOAD_ACTIVITY");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.setClass(context, DownloadActivity.class);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
    }

    public static DownloadNotifier getInstance() {
        return instance;
    }

    public final void showDownloading(String title, String text) {
        notification.tickerText = text;
        // Cancelling first removes the previous entry, so the post below appears as a new
        // notification rather than an update of the old one.
        notificationManager.cancel(3);

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, title, text, pendingIntent);
        notificationManager.notify(3, notification);
    }

    public final void showMusicAppointment() {
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        String noti = context.getResources().getString(R.string.notification_download_music_appointment);
        String title = context.getString(R.string.app_name);
        // Here the string resource fills the title slot and the app name fills the text slot, the
        // reverse of showDownloading's (title, text) order.
        notification.setLatestEventInfo(context, noti, title, pendingIntent);

        notificationManager.notify(3, notification);
    }

    public final void cancelNotifications() {
        notificationManager.cancel(3);
        notificationManager.cancel(1);
    }
}
