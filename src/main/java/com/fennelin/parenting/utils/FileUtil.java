package com.fennelin.parenting.utils;

import android.os.Environment;

public class FileUtil {

    /**
     * Determine whether SD card is present
     */
    public static boolean checkSdcard() {
        // Only the mounted state gives true, so read-only storage gives false.
        String sFlag = Environment.getExternalStorageState();
        // 获取存储卡状态
        return sFlag.equals(Environment.MEDIA_MOUNTED);
    }

}
