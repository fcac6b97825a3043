package com.fennelin.parenting.data;

import java.io.IOException;

/**
 * Response cache keyed by request URL; hands on to {@link DiskCache}.
 */
public class DataCache {

    public static Object read(String key) {
        return DiskCache.readCache(key);
    }

    public static void save(Object value, String key) throws IOException {
        DiskCache.writeCache(value, key);
    }
}
