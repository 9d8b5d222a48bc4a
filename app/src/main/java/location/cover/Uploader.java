package location.cover;

import com.tencent.map.util.StreamUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one report packet.
 */
final class Uploader {

    private Uploader() {
    }

    /**
     * POSTs body as application/octet-stream. Returns the response body (possibly empty) for HTTP
     * 200, or null for any other status or an I/O failure, so callers keep the packet for later.
     */
    static byte[] post(String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.flush();
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            byte[] response = StreamUtil.toBytes(in);
            in.close();
            return response;
        } catch (Throwable th) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
