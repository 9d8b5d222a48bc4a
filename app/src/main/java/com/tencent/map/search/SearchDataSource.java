/*
 * Supplies a request's target URL and its encoded body bytes for a given context.
 */
package com.tencent.map.search;

import android.content.Context;

public interface SearchDataSource {
    String getUrl() throws Error;
    byte[] encodeRequest(Context context) throws RouteSearchDataException;
}
