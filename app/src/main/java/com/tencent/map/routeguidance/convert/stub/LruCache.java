package com.tencent.map.routeguidance.convert.stub;

/**
 * Memory cache that holds at most maxSize entries and drops the least recently used one first
 * (ImageCache keeps decoded pictures in it). clear() empties it.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }

    public void clear() {
        evictAll();
    }
}
