/*
 * Sends POST and GET requests through the shared NetManager and returns the response body bytes,
 * or null for an empty POST URL or a failed request.
 */
package com.tencent.map.navutil;

import android.text.TextUtils;

import com.tencent.map.log.TLog;
import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;

import java.net.SocketTimeoutException;

public class HttpUtil {
    
    /**
     * POST请求，path非空时拼接在url之后
     */
    public static byte[] doHttpPost(String url, String path, byte[] postData) throws SocketTimeoutException{
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        String reqUrl = null;
        if(!TextUtils.isEmpty(path)) {
            // With url "base" and path "route" the request goes to "base/route"; an empty path
            // leaves url unchanged.
            reqUrl = url + "/" + path;
        } else {
            reqUrl = url;
        }
        NetResponse resp;

        try {
        	NetManager mng = NetManager.getInstance();
            resp = mng.doPost(reqUrl, "Android_NaviSDK", postData,  3);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // A timeout is the only failure passed to the caller, as a new exception; any other
            // exception is logged and turns into a null result.
            throw new SocketTimeoutException();
        } catch (Exception e) {
			TLog.e("navisdk", 2, "doHttpPost Exception", e);
            return null;
        }
        return resp.data;
    }

    public static byte[] doHttpGet(String url){
        NetResponse resp;
        try {
        	NetManager mng = NetManager.getInstance();
            // Unlike doHttpPost, there is no empty-URL check and timeouts are not rethrown; every
            // exception yields null.
            resp = mng.doGet(url);
        } catch (Exception e) {
			TLog.e("navisdk", 2, "doHttpGet Exception", e);
            return null;
        }
        return resp.data;
    }
}
