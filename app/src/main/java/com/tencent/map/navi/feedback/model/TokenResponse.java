/*
 * Turns the JSON reply of a token request into a TokenResponse, with status and message from the
 * top level and token and url from the nested detail object.
 */
package com.tencent.map.navi.feedback.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse {
	public int  status;
	public String message;
	public TokenDetail token;

	public static class TokenDetail{
		public String token;
		public String url;
	}

	public static TokenResponse parse(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		TokenResponse response = new TokenResponse();
		// optInt and optString give 0 and an empty string when a key is absent.
		response.status = root.optInt("status");
		response.message = root.optString("message");
		// Unlike the opt reads, getJSONObject throws JSONException when detail is missing or not
		// an object, so parse fails instead of returning a partial response.
		JSONObject detail = root.getJSONObject("detail");
		TokenDetail token = new TokenDetail();
		token.token = detail.optString("token");
		token.url = detail.optString("url");
		response.token = token;
		return response;
	}
}
