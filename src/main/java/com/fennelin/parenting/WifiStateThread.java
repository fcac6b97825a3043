/*
 * Handles one Wi-Fi broadcast on its own thread, keeping the Wi-Fi flag in AppInfo and the
 * download service's Wi-Fi-only tasks in step with it. A network CONNECTED state sets the flag and
 * restarts those tasks, and shows the appointment-music notification if such music is downloading.
 * A DISCONNECTED state, or a radio reported as WIFI_STATE_DISABLED, pauses those tasks and clears
 * the flag. Each branch checks the binder for null before using it, so the flag still changes when
 * the service has no binder.
 */
package com.fennelin.parenting;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.fennelin.parenting.manager.service.download.DownloadService;
import com.fennelin.parenting.ui.notification.DownloadNotifier;

final class WifiStateThread extends Thread {

    private ActionReceiver host;

    private final Intent intent;

    /**
     * Keeps the receiver and the broadcast so that run() can handle it later, off the caller's
     * thread.
     */
    WifiStateThread(ActionReceiver that, Intent intent) {
        this.host = that;
        this.intent = intent;
    }

    @Override
    public final void run() {
        DownloadHolder that = host.holder;

        Intent intent = this.intent;
        String action = intent.getAction();
        if (action.equals(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            Fennelin.isDebugMode();
            Fennelin.getLogTag();
            if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                DownloadService.DownloadBinder binder = DownloadService.newInstance().binder;

                AppInfo.setWifiAvailable(true);

                Fennelin.isDebugMode();
                Fennelin.getLogTag();
                if (binder != null) {
                    binder.startALlWifiDownloadTask();
                    if (binder.isDownloadingAppointmentMusic()) {
                        DownloadNotifier.getInstance().showMusicAppointment();
                    }
                }
            } else if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                // A disconnect cancels notifications whenever a binder exists, while the disabled
                // branch below cancels them only when appointment music is downloading.
                if (DownloadService.newInstance().binder != null) {
                    DownloadService.newInstance().binder.pauseAllWifiDownloadTask();
                    DownloadNotifier.getInstance().cancelNotifications();
                }
                AppInfo.setWifiAvailable(false);
            }
        } else if (action.equals(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)) {

            // A missing extra defaults to 0, which is WifiManager.WIFI_STATE_DISABLING, so only an
            // explicit DISABLED value pauses tasks. Enabling and enabled states are ignored here.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                if (DownloadService.newInstance().binder != null) {
                    DownloadService.newInstance().binder.pauseAllWifiDownloadTask();
                    if (DownloadService.newInstance().binder.isDownloadingAppointmentMusic()) {
                        DownloadNotifier.getInstance().cancelNotifications();
                    }

                }

                AppInfo.setWifiAvailable(false);
            }
        }
    }
}
