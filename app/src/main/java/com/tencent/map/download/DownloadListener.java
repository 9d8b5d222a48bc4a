/*
 * Receives the outcome of one DownloadManager request for a URL: the data, a failure, or a
 * cancellation.
 */
package com.tencent.map.download;

public interface DownloadListener {
    void onDownloaded(String url, byte[] data);

    void onFailed(String url);

    void onCancelled(String url);
}
