package location.cover;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts for the report header and the Wi-Fi-only cache upload.
 */
final class NetworkUtil {

    enum NetworkType {
        NONE, WIFI, MOBILE
    }

    private NetworkUtil() {
    }

    static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetworkType.NONE;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        } catch (Throwable th) {
            return NetworkType.NONE;
        }
    }

    /**
     * "none", "wifi" or "mobile"; it is one comma-separated header field, so it holds no comma.
     */
    static String getNetworkInfo(Context context) {
        return getNetworkType(context).name().toLowerCase();
    }

    /**
     * Hardware address of wlan0, or else of the first interface that has one, as "aa:bb:..."; ""
     * when none is readable.
     */
    static String getMacAddress() {
        try {
            String first = "";
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b & 0xff));
                }
                if ("wlan0".equals(ni.getName())) {
                    return sb.toString();
                }
                if (first.length() == 0) {
                    first = sb.toString();
                }
            }
            return first;
        } catch (Throwable th) {
            return "";
        }
    }
}
