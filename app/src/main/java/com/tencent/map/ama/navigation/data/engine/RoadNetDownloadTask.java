/*
 * Posts one road-network request body off the main thread and hands the result to the callback of
 * the owning RoadNetManager. doInBackground returns null on any exception. onPostExecute turns a
 * null result into onFailure and any other result into onSuccess with the stored request code.
 */
package com.tencent.map.ama.navigation.data.engine;

import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.log.TLog;
import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;

class RoadNetDownloadTask extends AsyncTask<Void, Void, NetResponse> {
    final RoadNetManager roadNetManager;
    final byte[] requestData;
    final int requestCode;

    RoadNetDownloadTask(RoadNetManager roadNetManager, byte[] requestData, int requestCode) {
        this.roadNetManager = roadNetManager;
        this.requestData = requestData;
        this.requestCode = requestCode;
    }

    @Override
    protected void onPostExecute(NetResponse response) {
        super.onPostExecute(response);
        if (roadNetManager.mCallback != null) {
            if (response == null) {
                roadNetManager.mCallback.onFailure();
            } else {
                roadNetManager.mCallback.onSuccess(requestCode, response);
            }
        }
        // Clearing the manager's slot lets startDownload launch the next task; until this runs,
        // further requests are ignored.
        roadNetManager.downloadTask = null;
    }

    @Override
    protected NetResponse doInBackground(Void... params) {
        try {
            return NetManager.getInstance().doPost("https://offlinenav.example", requestData);
        } catch (Exception e) {
            TLog.e("navi", 1, "downLoad road net data fail :" + e.getMessage());
        }
        return null;
    }
}
