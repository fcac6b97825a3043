/*
 * Queues a media download only after three checks pass: the device has a network, the local music
 * store has no entry for the file id, and no file in the engine's in-progress set has the same id.
 * When they pass, it builds a DownloadFile with the creation time, resource type, media type and a
 * listener, then passes it to the download service binder. It also raises the app session count
 * and reports each outcome in a toast. One lazily created instance is shared through getInstance.
 */
package com.fennelin.parenting.utils;

import android.content.Context;
import android.widget.Toast;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.manager.service.download.DownloadEngine;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.download.DownloadService;

import java.util.Set;

/**
 * @file DownloadUtil.java
 * @package com.fennelin.parenting.utils
 */
public class DownloadUtil {
    /**
     * Obtain the only DownloadUtil
     */
    private static DownloadUtil mDownloadUtil = null;
    private String tag = DownloadUtil.class.getSimpleName();

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static DownloadUtil getInstance() {
        if (mDownloadUtil == null) {
            mDownloadUtil = new DownloadUtil();
        }
        return mDownloadUtil;
    }

    /**
     * Begin to download
     *
     * @param context
     * @param url          the resource url
     * @param fileId       the download resource id
     * @param name         the song name
     * @param album        the song album
     * @param duration     the duration
     * @param type         the media type
     * @param downloadType the resource type
     */
    public void downlaod(Context context, String url, String fileId, String name, String album,
                         long duration, int type, DownloadFile.DownloadType downloadType) {
        // Without a network, the only effect is a toast using the not_network string resource, and
        // nothing is queued.
        if (CommonUtils.isHasNetwork(context)) {
            // judge the resource has been downloaded before
            if (hasSongInLocal(fileId)) {
                Toast.makeText(context, "该资料已下载", Toast.LENGTH_SHORT).show();
            } else {
                // The local file path comes from the URL through CommonUtils.
                String filePath = CommonUtils.getFileNameByUrl(url);
                DownloadFile file = new DownloadFile(fileId, fileId, url, filePath, name, album, duration);
                file.setCreateTime(System.currentTimeMillis());
                file.setFileType(downloadType);
                // The application-wide Fennelin instance is registered to receive this file's
                // download callbacks.
                file.setDownloadListener(Fennelin.getInstance());
                file.setTypeMedia(type);
                // When the engine has no in-progress set, nothing is queued and no toast is shown.
                if (DownloadEngine.getDownloadingFiles() != null) {
                    Set<DownloadFile> downloadFiles = DownloadEngine.getDownloadingFiles();
                    boolean existFlag = false;
                    for (DownloadFile downloadFile : downloadFiles) {
                        // Ids are compared ignoring case, so "ab1" and "AB1" count as the same
                        // download.
                        if (downloadFile.getFileID()
                                .equalsIgnoreCase(file.getFileID())) {
                            existFlag = true;
                            break;
                        }
                    }
                    if (!existFlag) {
                        // The session count and the queued toast below run whether or not a binder
                        // was available to start the task.
                        if (DownloadService.newInstance().getBinder() != null) {
                            DownloadService.newInstance().getBinder().startDownloadTask(file, true);
                        }
                        Fennelin.setSessionCount(Fennelin.getSessionCount() + 1);
                        Toast.makeText(context, "已加入下载队列", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "您要下载的资源已存在或正在下载", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        } else {
            Toast.makeText(context, R.string.not_network, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Judge the song have been downloaded
     *
     * @param fileId
     * @return
     */
    public boolean hasSongInLocal(String fileId) {

        return LocalMusicManager.getInstence().existMusicByFileId(fileId);
    }
}
