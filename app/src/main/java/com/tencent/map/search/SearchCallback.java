/*
 * Receives the outcome of a route search: a route list with extension bytes, or an error.
 */
package com.tencent.map.search;

import com.tencent.map.route.data2.RouteWrapper;

import java.util.ArrayList;

public interface SearchCallback {
    void onRouteResult(ArrayList<RouteWrapper> routes, byte[] extension);
    void onFailed(int errcode, String errmsg);
}
