package com.tencent.navi.surport.net;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the storage url handed out with the upload token.
 */
public class CosNetTools {

    /**
     * Sends the file as the body of a PUT to url with the given headers, on the calling thread.
     * Returns the HTTP status as text ("200" on success), or null when the url is not usable or
     * the server was not reached.
     */
    public static String doPut(File file, String url, TreeMap<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url).put(RequestBody.create(null, file));
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e("CosNetTools", "bad upload url: " + url, e);
            return null;
        }
        try (Response response = NetManager.getInstance().client.newCall(builder.build()).execute()) {
            return String.valueOf(response.code());
        } catch (IOException e) {
            Log.e("CosNetTools", "put " + file.getName() + " failed", e);
            return null;
        }
    }
}
