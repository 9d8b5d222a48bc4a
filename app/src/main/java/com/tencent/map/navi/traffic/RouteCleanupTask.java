/*
 * Runs one cleanup pass as an AsyncTask: it prunes the requester's route list, asks the requester
 * for traffic data, then clears requester.mTask so CleanupHandler can start the next pass.
 */
package com.tencent.map.navi.traffic;

import com.tencent.map.lib.thread.AsyncTask;
import com.tencent.map.navutil.StringUtil;
import com.tencent.map.route.data2.RouteInfo;

import java.util.Iterator;

class RouteCleanupTask extends AsyncTask<Void, Void, Void> {
    final CleanupHandler handler;

    RouteCleanupTask(CleanupHandler handler) {
        this.handler = handler;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Iterator<RouteInfo> iterator = this.handler.requester.routes.iterator();
            while (iterator.hasNext()) {
                RouteInfo routeInfo = iterator.next();
                // Removal goes through the iterator, so the loop itself never raises
                // ConcurrentModificationException. Dropped entries are nulls, routes already
                // marked hasTraffic, routes with an empty id, and ids containing O.
                if (routeInfo == null || routeInfo.hasTraffic) {
                    iterator.remove();
                } else if (StringUtil.isEmpty(routeInfo.getRouteId())) {
                    iterator.remove();
                } else if (routeInfo.getRouteId().contains("O")) {
                    iterator.remove();
                }
            }
            this.handler.requester.requestTrafficData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so mTask is cleared even when pruning or the request throws.
        this.handler.requester.mTask = null;
        return null;
    }
}
