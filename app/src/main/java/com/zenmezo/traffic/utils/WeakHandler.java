package com.zenmezo.traffic.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Posts runnables to the main thread without the queue keeping them, or what they refer to,
 * alive: this object holds them, the queued message only a weak reference. A runnable whose
 * holder is gone by its time (e.g. its screen was collected) does not run.
 */
public class WeakHandler {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<Runnable> mPending = Collections.synchronizedSet(new HashSet<Runnable>());

    public boolean postDelayed(Runnable r, long delayMillis) {
        mPending.add(r);
        return mHandler.postDelayed(new WeakRunnable(r, mPending), delayMillis);
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> mRunnable;
        private final WeakReference<Set<Runnable>> mPending;

        WeakRunnable(Runnable runnable, Set<Runnable> pending) {
            mRunnable = new WeakReference<>(runnable);
            mPending = new WeakReference<>(pending);
        }

        @Override
        public void run() {
            Runnable runnable = mRunnable.get();
            Set<Runnable> pending = mPending.get();
            if (runnable == null || pending == null) {
                return;
            }
            pending.remove(runnable);
            runnable.run();
        }
    }
}
