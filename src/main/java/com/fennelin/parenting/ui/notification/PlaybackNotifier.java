/*
 * Shows the playback notification under id 1 in two forms: showLauncher posts a plain title that
 * opens MainActivity, and showPlaying posts a now-playing line that opens PlayActivity. The
 * singleton's constructor makes an initial Notification and PendingIntent. Each show method
 * rebuilds the PendingIntent, and showPlaying also replaces the Notification, so getNotification
 * and later showLauncher calls work on whatever object showPlaying left there, ongoing flag
 * included. cancelAll clears every notification of the app, including ids 2 and 3 used by
 * MainNotifier and DownloadNotifier.
 */
package com.fennelin.parenting.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.MainActivity;
import com.fennelin.parenting.ui.activity.PlayActivity;

/**
 * 全局Notification管理器
 *
 */
public final class PlaybackNotifier {

    private static PlaybackNotifier instance = new PlaybackNotifier();
    private Context context;
    private Notification notification;
    private PendingIntent pendingIntent;
    private NotificationManager notificationManager;

    private PlaybackNotifier() {
        context = Fennelin.getInstance();
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        Intent baseIntent = new Intent("com.fennelin.parenting.intent.BASE");
        baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, MainActivity.class);

        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification = new Notification(
                R.drawable.ic_notification, context
                .getString(R.string.notification_title),
                System.currentTimeMillis());
    }

    public static PlaybackNotifier getInstance() {
        return instance;
    }

    /**
     * Rebuilds the PendingIntent with launcher-style flags before reposting, so a tap after this
     * call resumes the app's task; the returned object is the same shared field that was posted.
     */
    public final Notification showLauncher() {

        Intent baseIntent = new Intent("com.fennelin.parenting.intent.BASE");
        baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification.setLatestEventInfo(context,
                context.getString(R.string.notification_title), "",
                pendingIntent);

        notificationManager.notify(1, notification);
        return notification;
    }

    public final void showPlaying(String title) {
        // A fresh Notification per call means flags and ticker from earlier posts don't carry
        // over; the track title becomes the ticker text.
        notification = new Notification(
                R.drawable.ic_notification, title,
                System.currentTimeMillis());
        String noti = context.getString(R.string.notification_title);
        // For a title Lullaby the content line reads 正在播放"Lullaby", with the quotes added around
        // the title.
        String text = "正在播放"
                + '\"' + title + '\"';
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Removing the old id 1 entry first makes this post a new notification rather than an
        // in-place update.
        notificationManager.cancel(1);

        Intent baseIntent = new Intent("com.fennelin.parenting.intent.BASE");
        baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, PlayActivity.class);

        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification.setLatestEventInfo(context, noti, text, pendingIntent);

        notificationManager.notify(1, notification);
    }

    public final void cancelAll() {
        notificationManager.cancel(1);
        // Removes every notification this app has posted, not just id 1, so download and status
        // entries disappear too.
        notificationManager.cancelAll();
    }

    public final Notification getNotification() {
        return notification;
    }
}
