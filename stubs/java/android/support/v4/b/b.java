// Stand-in for the Android support library: LruCache under its obfuscated name; the work goes to android.util.LruCache.
package android.support.v4.b;

import android.util.LruCache;

public class b<K, V> {

    private final LruCache<K, V> cache;

    public b(int maxSize) {
        cache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return b.this.b(value);
            }
        };
    }

    /** get(key) */
    public final V a(K key) {
        return cache.get(key);
    }

    /** put(key, value) */
    public final V a(K key, V value) {
        return cache.put(key, value);
    }

    /** evictAll() */
    public final void a() {
        cache.evictAll();
    }

    /** sizeOf(value): the size of one entry, 1 unless overridden. */
    protected int b(V value) {
        return 1;
    }
}
