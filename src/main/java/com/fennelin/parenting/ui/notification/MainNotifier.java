/*
 * Shows a status line for the app under notification id 2 and removes it. It uses one Notification
 * and one PendingIntent, both built once by the private constructor of the eagerly created
 * singleton. showStatus and showMessage both rewrite that shared object and repost it under id 2,
 * so the latest call's text replaces the earlier one. showMessage ORs in the ongoing flag and
 * nothing clears it, so later showStatus posts stay ongoing too.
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

/**
 * 全局Notification管理器
 *
 */
public final class MainNotifier {

    private static MainNotifier instance = new MainNotifier();
    private Context context;
    private Notification notification;
    private PendingIntent pendingIntent;

    private NotificationManager notificationManager;

    private MainNotifier() {
        context = Fennelin.getInstance();
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        Intent baseIntent = new Intent("com.fennelin.parenting.intent.BASE");
        baseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // MAIN plus LAUNCHER with NEW_TASK and RESET_TASK_IF_NEEDED matches a home-screen launch,
        // so a tap brings the app's existing task forward instead of pushing another MainActivity
        // onto it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notification = new Notification(
                R.drawable.notification_start, "",
                System.currentTimeMillis());

    }

    public static MainNotifier getInstance() {
        return instance;
    }

    public final void showStatus(String text) {
        // The text becomes the title line and the content line is left empty.
        notification.setLatestEventInfo(context,
                text, "", pendingIntent);

        notificationManager.notify(2, notification);
    }

    public final void showMessage(String text, String from) {

        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        notification.setLatestEventInfo(context,
                text, from, pendingIntent);
        notificationManager.notify(2, notification);
    }

    public final void cancelStatus() {
        notificationManager.cancel(2);
    }
}
