/*
 * Hands out ids from 1 to 0x00FFFFFF, wrapping back to 1, with a compare-and-set retry loop so
 * concurrent callers never receive the same value at once.
 */
package com.tencent.map.navutil;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    private static final  AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int  generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result+1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // Another thread changed the counter since the read, so the loop retries with the
            // fresh value.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
