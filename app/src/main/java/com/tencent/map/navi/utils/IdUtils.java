/*
 * Hands out view ids from a static counter shared by all threads.
 */
package com.tencent.map.navi.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class IdUtils {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // Compare-and-set retries when another thread advanced the counter first. Ids cycle
            // from 1 to 0xFFFFFF, so the id after 0xFFFFFF is 1.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

}
