package o;

import android.util.LruCache;

/**
 * A cache that keeps the most recently used entries up to its maximum size.
 */
public class getMediaDescription<K, V> extends LruCache<K, V> {
    public getMediaDescription(int maxSize) {
        super(maxSize);
    }
}
