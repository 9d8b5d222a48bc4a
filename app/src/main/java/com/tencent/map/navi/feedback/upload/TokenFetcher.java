/*
 * Requests an upload token for a file. It builds signed query parameters from the source, device
 * id, time, file name and length, sends a GET, and hands the reply to TokenParseCallback, which
 * passes it to the TokenListener.
 */
package com.tencent.map.navi.feedback.upload;

import android.content.Context;

import com.tencent.map.navi.feedback.model.TokenResponse;
import com.tencent.map.navi.feedback.sign.RequestSigner;
import com.tencent.navi.surport.net.NetBuilder;
import com.tencent.navi.surport.net.NetManager;
import com.tencent.navi.surport.utils.DeviceUtils;

import java.io.File;
import java.util.TreeMap;

public class TokenFetcher {

	TokenListener listener = null;
	private static int requestTimeout = 1000000;

	public TokenFetcher(TokenListener listener) {
		this.listener = listener;
	}

	public interface TokenListener{
		void onTokenReceived(TokenResponse response);
	}

	public void requestToken(File file, Context context) {
		TreeMap<String, String> params = new TreeMap<>();
		params.put("source","nav_sdk");

		params.put("reqid",DeviceUtils.getUUID(context));//设备码

		long timeStamp = DeviceUtils.getTimeStampSecond();
		params.put("reqtime",""+timeStamp);//请求时间

		// File.length() is 0 for a missing file, so the request then carries length=0.
		params.put("file_name",""+file.getName());//文件名

		params.put("method","1");

		params.put("length",""+file.length());//文件长度

		// The sign is computed over the six parameters put so far, before sign itself is added.
		params.put("sign",RequestSigner.sign(params));//签名值

		StringBuilder builder = new StringBuilder();
		builder.append("https://feedback-api.example/lbs_feedback/cos/get_token");
		builder.append("?");
		// keySet of a TreeMap iterates in key order, so the query lists the parameters
		// alphabetically: file_name, length, method, reqid, reqtime, sign, source.
		for (String key : params.keySet()) {
			builder.append(key).append("=").append(params.get(key)).append("&");
		}
		// Drops the trailing & left by the loop.
		if (builder.toString().endsWith("&")) {
			builder.replace(builder.length() - 1, builder.length(), "");
		}

		NetBuilder netBuilder = new NetBuilder();
		netBuilder.setUrl(builder.toString());
		NetManager.getInstance().get(requestTimeout, netBuilder, new TokenParseCallback(this));

	}

}
