/*
 * Builds a signature for request parameters by joining them in key order, appending the key string
 * and taking an HMAC-SHA1 over the result.
 */
package com.tencent.map.navi.feedback.sign;

import com.tencent.navi.surport.utils.SignUtils;

import java.util.TreeMap;

public class RequestSigner {
    
    /**
     * 按键排序拼接参数（key=value&...），追加密钥后做HmacSHA1签名，返回大写结果
     */
    public static String sign(TreeMap<String, String> params){
        StringBuilder builder = new StringBuilder();
        // TreeMap iterates keys in ascending order, so the same parameters always give the same
        // string.
        for(String key : params.keySet()){
            builder.append(key).append("=").append(params.get(key)).append("&");
        }
        String urlParams = builder.toString();
        String d = "";
        // For {a=1, b=2} the text "a=1&b=2&" becomes "a=1&b=2"; an empty map has no '&' and leaves
        // the builder empty.
        if(urlParams.endsWith("&")){
            int start = urlParams.length()-1;
            builder.replace(start, urlParams.length(), d);
        }
        builder.append("YOUR_SIGN_KEY");
        // getBytes uses the platform default charset for both the data and the key.
        String tmp = SignUtils.hamcsha1(builder.toString().getBytes(), "YOUR_SIGN_KEY".getBytes());
        return tmp.toUpperCase();
    }
}
