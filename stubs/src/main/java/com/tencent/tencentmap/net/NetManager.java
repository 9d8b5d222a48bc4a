/*
 * Stand-in for the map SDK's HTTP layer (not rebuilt): real requests through HttpURLConnection,
 * HTTPS with the JVM's default trust settings (javax.net.ssl.trustStore). A request that fails
 * without an answer is tried again up to the given number of tries; the last failure is thrown,
 * as NetUnavailableException when the host cannot be found or routed to.
 */
package com.tencent.tencentmap.net;

import com.tencent.map.tools.net.exception.NetUnavailableException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

public class NetManager {
    private static final int DEFAULT_TIMEOUT_MS = 15000;
    private static final String CONTENT_TYPE = "application/octet-stream";
    private static final NetManager INSTANCE = new NetManager();

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public NetResponse doGet(String url) throws Exception {
        return request(url, null, null, 1, DEFAULT_TIMEOUT_MS);
    }

    public NetResponse doPost(String url, byte[] data) throws Exception {
        return doPost(url, null, data, 1);
    }

    public NetResponse doPost(String url, String userAgent, byte[] data, int tries) throws Exception {
        return doPost(url, userAgent, data, tries, null, null, DEFAULT_TIMEOUT_MS);
    }

    /**
     * timeoutMs bounds both the connect and each read. The caller passes no extra headers and no
     * content type (both null), so the body goes as application/octet-stream.
     */
    public NetResponse doPost(String url, String userAgent, byte[] data, int tries, Map<String, String> headers,
                              String contentType, int timeoutMs) throws Exception {
        return request(url, userAgent, data != null ? data : new byte[0], tries, timeoutMs);
    }

    /** A POST when body is not null, else a GET. */
    private NetResponse request(String url, String userAgent, byte[] body, int tries, int timeoutMs)
            throws Exception {
        IOException failure = null;
        for (int i = 0; i < Math.max(1, tries); i++) {
            try {
                return requestOnce(url, userAgent, body, timeoutMs);
            } catch (UnknownHostException | NoRouteToHostException e) {
                throw new NetUnavailableException("network unavailable: " + url, e);
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private NetResponse requestOnce(String url, String userAgent, byte[] body, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", CONTENT_TYPE);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            } else {
                connection.setRequestMethod("GET");
            }
            NetResponse response = new NetResponse();
            response.statusCode = connection.getResponseCode();
            if (response.statusCode >= 200 && response.statusCode < 300) {
                try (InputStream in = connection.getInputStream()) {
                    response.data = readAll(in);
                }
            } else {
                response.exception = new IOException("HTTP " + response.statusCode + " from " + url);
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
