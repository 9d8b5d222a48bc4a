/*
 * Wraps a search result code and payload, with optional error details, a message and a status.
 */
package com.tencent.map.search;

public class SearchResponse {
	public String errorDetail = null;
	public int errorType = 0;
    public String msg = "";
	public SearchStatus status = null;
    public SearchPayload result;
	public int resultCode;

	public SearchResponse(int resultCode, SearchPayload result) {
		this.resultCode = resultCode;
		this.result = result;
	}
}
