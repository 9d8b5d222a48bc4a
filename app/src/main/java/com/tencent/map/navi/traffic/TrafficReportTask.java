/*
 * Posts a stored byte payload to a stored URL on a background thread; the post's result is
 * discarded, and any exception is printed rather than passed to the caller.
 */
package com.tencent.map.navi.traffic;

import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;
import com.tencent.map.navutil.HttpUtil;

class TrafficReportTask extends AsyncTask<Void, Void, Void> {
    final byte[] data;
    final RouteTrafficRequester requester;
    final String url;

    TrafficReportTask(RouteTrafficRequester requester, String url, byte[] data) {
        this.requester = requester;
        this.url = url;
        this.data = data;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The line after this logs only when the post returns without throwing.
            HttpUtil.doHttpPost(this.url, null, this.data);
            TLog.e("navisdk", 4, "traffic response on stop navi!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
