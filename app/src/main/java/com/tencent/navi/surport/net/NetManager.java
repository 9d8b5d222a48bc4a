package com.tencent.navi.surport.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends requests in the background and hands each result, with the caller's request id, to the
 * callback on the main thread. A request that fails to reach the server is sent again up to the
 * builder's retry count.
 */
public class NetManager {
    private static final String TAG = "NetManager";
    private static final NetManager INSTANCE = new NetManager();

    final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public interface OnNetCallback {
        void onNetResult(int reqId, NetResult result);
    }

    public void post(int reqId, NetBuilder builder, OnNetCallback callback) {
        byte[] body = builder.bytes != null ? builder.bytes : new byte[0];
        MediaType type = builder.contentType != null ? MediaType.parse(builder.contentType) : null;
        Request request = new Request.Builder().url(builder.url).post(RequestBody.create(type, body)).build();
        send(reqId, request, builder.retryTime, callback);
    }

    public void get(int reqId, NetBuilder builder, OnNetCallback callback) {
        Request request = new Request.Builder().url(builder.url).get().build();
        send(reqId, request, builder.retryTime, callback);
    }

    private void send(final int reqId, Request request, final int retryTime, final OnNetCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            private int retries = retryTime;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries > 0) {
                    retries--;
                    call.clone().enqueue(this);
                    return;
                }
                Log.e(TAG, "request " + reqId + " failed", e);
                deliver(reqId, new NetResult(false, null), callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String data = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        data = body.string();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "request " + reqId + " read failed", e);
                    deliver(reqId, new NetResult(false, null), callback);
                    return;
                } finally {
                    response.close();
                }
                deliver(reqId, new NetResult(response.isSuccessful(), data), callback);
            }
        });
    }

    private void deliver(final int reqId, final NetResult result, final OnNetCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNetResult(reqId, result);
            }
        });
    }
}
