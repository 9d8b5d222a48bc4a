/*
 * Owns a native road-network handle and serves the network requests it makes. init creates the
 * handle under the roadNet folder in app storage and registers this object for callbacks. Native
 * code then calls netRequest, which runs at most one RoadNetDownloadTask at a time, and the task's
 * result reaches the RoadNetCallback set by setCallback. handleResponse feeds response data back
 * to native code, or cancels the request when there is none.
 */
package com.tencent.map.ama.navigation.data.engine;

import android.content.Context;

import com.tencent.map.ama.route.search.JNI;
import com.tencent.map.device.identity.DeviceIdProvider;
import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.navutil.FileUtils2;
import com.tencent.tencentmap.net.NetResponse;

public class RoadNetManager implements JNI.NpdCallback {

    public static final String[] modelFiles = new String[]{"adsorb.xgb.model", "route.xgb.model"};

    public interface RoadNetCallback {
        void onSuccess(int requestId, NetResponse response);

        void onFailure();
    }

    private Context mContext;
    JNI jni;
    private long nativeHandle;

    RoadNetCallback mCallback;
    AsyncTask<Void, Void, NetResponse> downloadTask;

    public RoadNetManager(Context context) {
        mContext = context;
        jni = new JNI();
    }

    /**
     * A request that arrives while a download is still running is dropped rather than queued,
     * because there is only one task slot.
     */
    private void startDownload(int requestId, final byte[] data) {
        if (downloadTask == null) {
            downloadTask = new RoadNetDownloadTask(this, data, requestId);
            downloadTask.execute();
        }
    }

    public void destroy() {
        jni.NpdDestroy(nativeHandle);
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void init() {
        String basePath = FileUtils2.getStoragePath(mContext) + "/roadNet";
        String npdOnlineDbPath = basePath + "/" + "online.db";
        String npdModelpath = basePath + "/";
        String guid = DeviceIdProvider.getInstance().getDeviceId(mContext);
        // A zero handle means native init failed; isInitialized reports exactly this check.
        nativeHandle = jni.NpdInit(npdOnlineDbPath, npdModelpath, guid, "5.1.4");
        if (nativeHandle == 0) {
            // native初始化失败，不注册回调
            return;
        }
        jni.NpdSetCallback(nativeHandle, this);
    }

    public Boolean isInitialized() {
        return nativeHandle != 0;
    }

    @Override
    public void netRequest(int requestId, byte[] data) {
        startDownload(requestId, data);
    }

    public void setCallback(RoadNetCallback callback) {
        mCallback = callback;
    }

    public void handleResponse(int requestId, NetResponse response) {
        if (response != null && response.data != null) {
            jni.NpdOnlineSetResponse(nativeHandle, response.data);
        } else {
            // Cancelling by request id, whether the response or its data is null, lets native code
            // stop waiting for that request.
            jni.NpdOnlineCancelBlock(nativeHandle, requestId);
        }
    }
}
