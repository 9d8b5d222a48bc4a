/*
 * Observer for a route search task: state changes, server or client errors by task id, and success
 * with routes plus extension bytes.
 */
package com.tencent.map.search;

import com.tencent.map.route.data2.RouteWrapper;

import java.util.ArrayList;

public interface SearchListener {
    void onStateChanged(int errCode);
    void onServerError(int taskId, int errCode, String errMessage);
    void onClientError(int taskId, int errCode, String errMessage);
    void onSuccess(int taskId,  ArrayList<RouteWrapper> routes, byte[] extension);
}
