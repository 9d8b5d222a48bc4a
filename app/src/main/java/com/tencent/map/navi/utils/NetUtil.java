/*
 * Sends blocking HTTP GET and POST requests and returns the response body as one string, or null
 * for an empty URL, a status other than 200, or a caught I/O failure. Both request methods use
 * 5000 ms connect and read timeouts and pass the response Content-Type to parseCharset to pick the
 * decoding charset. Each connection is disconnected in a finally block, so it is also disconnected
 * on the early returns.
 */
package com.tencent.map.navi.utils;

import android.text.TextUtils;

import com.tencent.map.log.TLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class NetUtil {
	private static final String TAG = "NetUtil";
	
	public static String doHttpGet(String urlStr) {
		TLog.d(TAG, 4, (new StringBuilder()).append("doHttpGet ").append(urlStr).toString());
		if(TextUtils.isEmpty(urlStr))
			return null;
		String response = null;
		HttpURLConnection connection = null;
		try
		{
			URL url = new URL(urlStr);
			connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoOutput(false);
			connection.setDoInput(true);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.connect();
			// getResponseCode blocks until the status line arrives; any status but 200, including
			// 204, yields null and the body is not read.
			int responseCode = connection.getResponseCode();
			if(responseCode != 200) {
				TLog.e(TAG, 4, (new StringBuilder()).append("doHttpGet responseCode: ").append(responseCode).toString());
				return null;
			}
			String charset = parseCharset(connection.getContentType());
			// An unknown charset name raises UnsupportedEncodingException, which is an
			// IOException, so it ends in the null result below.
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
			StringBuilder stringBuffer = new StringBuilder();
			String tempString;
			// readLine drops line terminators, so a multi-line body comes back joined with no
			// separators, e.g. "a\nb" becomes "ab".
			while ((tempString = br.readLine()) != null) {
				stringBuffer.append(tempString);
			}
			br.close();
			String s = stringBuffer.toString();
			response = s;
			TLog.d(TAG, 4, (new StringBuilder()).append("doHttpGet response: ").append(response).toString());
		}
		catch(MalformedURLException malformedurlexception)
		{
			TLog.e(TAG, 4, "doHttpGet", malformedurlexception);
			response = null;
		}
		catch(ProtocolException protocolexception)
		{
			TLog.e(TAG, 4, "doHttpGet", protocolexception);
			response = null;
		}
		catch(IOException ioexception)
		{
			TLog.e(TAG, 4, "doHttpGet", ioexception);
			response = null;
		}
		finally
		{
			// Runs on every exit, including the return on a non-200 status.
			if(connection != null)
				connection.disconnect();
		}
		return response;
	}

	public static String doHttpPost(String urlStr, String postData) {
		if(TextUtils.isEmpty(urlStr))
			return null;
		String response = null;
		HttpURLConnection connection = null;
		try
		{
			URL url = new URL(urlStr);
			connection = (HttpURLConnection)url.openConnection();

			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// postData must be non-null: getBytes would throw NullPointerException, which the
			// catches below do not handle. The length is the byte count in the platform default
			// charset, the same bytes written below; e.g. "a=1&b=2" gives "7".
			connection.setRequestProperty("Content-Length", (new StringBuilder()).append("").append(postData.getBytes().length).toString());
			connection.setDoOutput(true);
			OutputStream outStr = connection.getOutputStream();
			outStr.write(postData.getBytes());
			outStr.flush();
			// Reading the status after the body has been flushed is what completes the request.
			int responseCode = connection.getResponseCode();
			if(responseCode != 200) {
				TLog.e(TAG, 4, (new StringBuilder()).append("doHttpPost responseCode: ").append(responseCode).toString());
				return null;
			}
			String charset = parseCharset(connection.getContentType());
			BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader(bis, charset));
			StringBuilder stringBuffer = new StringBuilder();
			String tempString;
			while ((tempString = br.readLine()) != null) {
				stringBuffer.append(tempString);
			}
			bis.close();
			String s = stringBuffer.toString();
			response = s;
			TLog.d(TAG, 4, (new StringBuilder()).append("doHttpPost response: ").append(response).toString());
		}
		catch(MalformedURLException malformedurlexception)
		{
			TLog.e(TAG, 4, "doHttpPost", malformedurlexception);
			response = null;
		}
		catch(ProtocolException protocolexception)
		{
			TLog.e(TAG, 4, "doHttpPost", protocolexception);
			response = null;
		}
		catch(IOException ioexception)
		{
			TLog.e(TAG, 4, "doHttpPost", ioexception);
			response = null;
		}
		finally
		{
			if(connection != null)
				connection.disconnect();
		}
		return response;
	}

	// Extracts the charset from a Content-Type header, defaulting to GBK
	private static String parseCharset(String contentType) {
		// Takes the first ';'-separated part containing "charset" and returns the text after its
		// first '=', trimmed; e.g. "text/html; charset=UTF-8" gives "UTF-8". A matching part with
		// no value, or a null header, gives GBK.
		TLog.d(TAG, 4, (new StringBuilder()).append("contentType: ").append(contentType).toString());
		if(contentType != null) {
			String parts[] = contentType.split(";");
			int count = parts.length;
			int index = 0;
			do {
				if(index >= count)
					break;
				String part = parts[index];
				if(part.contains("charset")) {
					String pair[] = part.split("=");
					if(pair.length > 1)
						return pair[1].trim();
					break;
				}
				index++;
			} while(true);
		}
		return "GBK";
	}

}
