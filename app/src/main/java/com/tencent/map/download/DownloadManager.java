/*
 * Lazily created singleton that fetches URLs one at a time with HttpUtil.doHttpGet on a single
 * worker thread. download registers a listener under its URL, starts the worker if needed and
 * notifies waitLock. The loop in run takes a pending URL with getNext and fetches it. notifyResult
 * then reports to every listener of that URL and drops the entry. lock guards the map; waitLock
 * only parks and wakes the worker. restart and stop cancel all pending URLs and end the loop, and
 * the next download starts a fresh thread.
 */
package com.tencent.map.download;

import com.tencent.map.log.TLog;
import com.tencent.map.navutil.HttpUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class DownloadManager implements Runnable {

    private static DownloadManager sInstance;
    /**
     * Guards listenersByUrl. Listener callbacks are invoked while it is held.
     */
    private final byte[] lock = new byte[0];
    private final byte[] waitLock = new byte[0];
    /**
     * Only startThread assigns it. run compares it with the current thread, so a worker replaced
     * after restart stops looping.
     */
    private volatile Thread mThread;
    private volatile boolean mIsRunning;
    /**
     * A URL is pending while it is a key here, and all its listeners share one fetch. Example: if
     * A and B both call download for X before it is fetched, one GET answers both.
     */
    private HashMap<String, LinkedList<DownloadListener>> listenersByUrl = new HashMap<String, LinkedList<DownloadListener>>();
    private Runnable finishCallback;

    private DownloadManager() {
    }

    /**
     * Any exception is logged and reported as a null result, so listeners get onFailed. A null
     * return from doHttpGet is handled the same way.
     */
    private void downloadUrl(final String url) {
        try {
            byte[] data = HttpUtil.doHttpGet(url);
            notifyResult(url, data);
        } catch (Exception e) {
            TLog.e("DownloadManager", 1, e, new Object[0]);
            notifyResult(url, null);
        }
    }

    private void startThread() {
        mIsRunning = true;
        mThread = new Thread(this);
        try {
            mThread.start();
        } catch (IllegalThreadStateException e) {
            TLog.e("DownloadManager", 1, e, new Object[0]);
        }
    }

    /**
     * Returns the first key in HashMap iteration order, which is unspecified, so URLs are not
     * served in request order. Returns null when nothing is pending. The key stays in the map
     * until notifyResult removes it.
     */
    private String getNext() {
        synchronized (lock) {
            Iterator<Map.Entry<String, LinkedList<DownloadListener>>> it = listenersByUrl.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<String, LinkedList<DownloadListener>> item = it.next();
                return item.getKey();
            }
            return null;
        }
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    public static void release() {
        if (sInstance != null) {
            sInstance.stop();
            sInstance = null;
        }
    }

    /**
     * If the URL was cancelled, or lost its last listener during the fetch, there is no entry and
     * the result is dropped. Every listener gets the same array.
     */
    private void notifyResult(String url, byte[] result) {
        LinkedList<DownloadListener> listeners;
        synchronized (lock) {
            if (listenersByUrl.containsKey(url)) {
                listeners = listenersByUrl.get(url);
                for (DownloadListener listener : listeners) {
                    if (listener != null) {
                        if (result == null) {
                            listener.onFailed(url);
                        } else {
                            listener.onDownloaded(url, result);
                        }
                    }
                }
                listenersByUrl.remove(url);
            }
        }
    }

    /**
     * For a non-null url, the listener gets onCancelled and is removed, and the entry goes when
     * its last listener leaves. A fetch already running is not stopped; notifyResult later drops
     * its result.
     */
    public void removeListener(String url, DownloadListener listener) {
        synchronized (lock) {
            if (listenersByUrl.containsKey(url)) {
                LinkedList<DownloadListener> listeners = listenersByUrl.get(url);

                if (listeners.contains(listener)) {
                    listener.onCancelled(url);
                    listeners.remove(listener);
                }

                if (listeners.isEmpty()) {
                    listenersByUrl.remove(url);
                }
            }

            // a null url removes the listener from every pending download
            if (listener != null && url == null) {
                Iterator<Map.Entry<String, LinkedList<DownloadListener>>> it = listenersByUrl.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, LinkedList<DownloadListener>> entry = it.next();
                    String key = entry.getKey();
                    LinkedList<DownloadListener> listeners = entry.getValue();

                    if (listeners.contains(listener)) {
                        listener.onCancelled(key);
                        listeners.remove(listener);
                    }

                    if (listeners.isEmpty()) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * A listener already registered for the URL is ignored (contains uses equals), so it is called
     * once per result.
     */
    public void download(String url, DownloadListener listener) {
        synchronized (lock) {
            if (!mIsRunning) {
                startThread();
            }
            if (listenersByUrl.containsKey(url)) {
                LinkedList<DownloadListener> listeners = listenersByUrl.get(url);
                if (listeners.contains(listener)) {
                    return;
                }
                listeners.add(listener);
            } else {
                LinkedList<DownloadListener> listeners = new LinkedList<DownloadListener>();
                listeners.add(listener);
                listenersByUrl.put(url, listeners);
            }
        }
        // Wakes the worker if it is waiting on an empty queue. The worker holds waitLock only while
        // it picks the next URL, so this does not wait for a download in progress.
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    /**
     * Pending listeners get onCancelled first. The worker exits at its next mIsRunning check, or
     * through the interrupt if it is waiting. It then runs finishCallback on its own thread. If no
     * worker was ever started, finishCallback is not run.
     */
    public void restart(Runnable finishCallback) {
        cancel();
        this.finishCallback = finishCallback;
        mIsRunning = false;
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    public void cancel() {
        synchronized (lock) {
            Iterator<Map.Entry<String, LinkedList<DownloadListener>>> it = listenersByUrl.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, LinkedList<DownloadListener>> entry = it.next();
                String url = entry.getKey();
                LinkedList<DownloadListener> listeners = entry.getValue();
                for (DownloadListener listener : listeners) {
                    if (listener != null) {
                        listener.onCancelled(url);
                    }
                }
            }
            listenersByUrl.clear();
        }
    }

    @Override
    public void run() {
        try {
            // Ends when mIsRunning is cleared or when a newer thread has replaced this one in
            // mThread.
            while (mIsRunning && mThread == Thread.currentThread()) {
                // There is a 100 ms pause before each URL is taken. When the queue is empty,
                // the worker waits with no timeout until download() notifies it or the thread
                // is interrupted. The download runs outside waitLock.
                final String url;
                synchronized (waitLock) {
                    waitLock.wait(100);
                    url = getNext();
                    if (url == null) {
                        waitLock.wait();
                    }
                }
                if (url != null) {
                    downloadUrl(url);
                }
            }
        } catch (InterruptedException e) {
            TLog.e("DownloadManager", 1, e, new Object[0]);
            // Restores the interrupt flag that the exception cleared, then falls through so
            // finishCallback still runs.
            Thread.currentThread().interrupt();
        }
        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    /**
     * Same as restart with no finish callback, which replaces any callback stored by an earlier
     * restart.
     */
    public void stop() {
        restart(null);
    }
}
