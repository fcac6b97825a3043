/*
 * Stores serializable objects as gzip-compressed files in AppConfig.cacheDir, one file per URL
 * named by the URL's MD5, and reads them back. The first read or write fills an in-memory set of
 * file names from a directory listing, which lets later reads skip the disk for keys that were
 * never written. clearExpired removes files not modified for seven days but leaves that set
 * unchanged.
 */
package com.fennelin.parenting.data;

import android.util.Log;

import com.fennelin.parenting.AppConfig;
import com.fennelin.parenting.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class DiskCache {

    private static String TAG = DiskCache.class.getSimpleName();

    /**
     * Shared by writeCache and readCache. It stays null until one of them lists the directory,
     * then grows with each write that completes.
     */
    private static Set<String> cachedFileNames;

    public static <T> void writeCache(T obj, String url) throws IOException {
        // The same URL always gives the same key, so a later write replaces the earlier file.
        String key = CommonUtils.MD5(url);
        String strFile = AppConfig.cacheDir + "/" + key;

        File cacheFile = new File(AppConfig.cacheDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }

        // 首次缓存，获得已经缓存的文件
        if (cachedFileNames == null) {
            cachedFileNames = new HashSet<String>();
            File file = new File(AppConfig.cacheDir);
            String[] strings = file.list();
            if (strings != null) {
                for (String string : strings) {
                    cachedFileNames.add(string);
                }
            }
        }

        FileOutputStream fops = new FileOutputStream(strFile);
        // If serialization throws, the half-written file is deleted and the exception still
        // reaches the caller. No partial entry is left behind, and the key is not added to the
        // set.
        boolean written = false;
        try {
            GZIPOutputStream gzos = new GZIPOutputStream(fops);
            ObjectOutputStream oos_ = new ObjectOutputStream(gzos);
            oos_.writeObject(obj);
            oos_.flush();
            oos_.close();
            written = true;
        } finally {
            fops.close();
            if (!written) {
                new File(strFile).delete();
            }
        }

        // 缓存完毕，需要将key添加到缓存的文件Set中，以备下次获得缓存内容时进行比对
        if (!cachedFileNames.contains(key)) {
            cachedFileNames.add(key);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T readCache(String url) {
        T obj = null;
        Log.i(TAG, "readCache() -- url:" + url);
        String key = CommonUtils.MD5(url);
        String strFile = AppConfig.cacheDir + "/" + key;
        File cacheFile = new File(AppConfig.cacheDir);
        // When the cache directory does not exist, the method returns null without building the
        // name set.
        if (cacheFile.exists()) {

            // 首次获得缓存，因为关注获得的已经缓存的文件
            if (cachedFileNames == null) {
                // On the very first call the key is not checked against the freshly built set. If
                // the file is missing, opening it throws FileNotFoundException, and the catch
                // below turns that into null.
                cachedFileNames = new HashSet<String>();
                File file = new File(AppConfig.cacheDir);
                String[] strings = file.list();
                if (strings != null) {
                    for (String string : strings) {
                        cachedFileNames.add(string);
                    }
                }
            } else if (!cachedFileNames.contains(key)) {// 不算首次获得缓存，那么需要判断一下缓存的文件是否存在，不存在默认返回结果是null
                return obj;
            }
            try {
                FileInputStream fin = new FileInputStream(strFile);
                try {
                    GZIPInputStream gzin = new GZIPInputStream(fin);
                    ObjectInputStream ois_ = new ObjectInputStream(gzin);
                    // The cast is unchecked, so an object of another type only fails where the
                    // caller uses the result.
                    T result = (T) ois_.readObject();
                    gzin.close();
                    ois_.close();
                    obj = result;
                } finally {
                    fin.close();
                }
            } catch (Exception ex) {
                // Any failure, such as a missing file, corrupt gzip data or a changed class,
                // prints its stack trace and leaves obj null.
                ex.printStackTrace();
            }
        }
        return obj;

    }

    public static void clearExpired() {
        long currentTime = System.currentTimeMillis();
        File cacheFile = new File(AppConfig.cacheDir);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        } else {
            File[] listFiles = cacheFile.listFiles();
            if (listFiles != null) {

                List<File> delFiles = new ArrayList<File>();
                for (File file : listFiles) {
                    // Seven days is 7*24*60*60*1000 = 604,800,000 ms, and the l suffix keeps the
                    // arithmetic in long. Deleted names stay in cachedFileNames, so a later read
                    // tries the file and gets null from its catch.
                    if (file.lastModified() < currentTime - 7 * 24 * 60 * 60 * 1000l) {
                        delFiles.add(file);
                    }
                }

                for (File file : delFiles) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }
}
