/*
 * Refreshes traffic for each route in a change list, on whatever thread runs it. Cached traffic
 * events go straight to the manager's updateTraffic. Otherwise it builds traffic segments from the
 * route geometry and reports them, with the via lines, through the manager's callback. It prepends
 * the walked distance as an uncoloured item.
 */
package com.tencent.map.navi;

import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteTrafficEvent;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.traffic.TrafficItemBuilder;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

 class TrafficRefreshTask implements Runnable {
	 final BaseNaviManager manager;
	 /**
	  * Raw list; each element is cast to RouteInfo in run, so any other element type throws
	  * ClassCastException.
	  */
	 final List changedRoutes;
     TrafficRefreshTask(BaseNaviManager manager,List changedRoutes) {
         this.manager=manager;
         this.changedRoutes=changedRoutes;
     }
     @Override
     public void run() {
         for(int i=0;i<changedRoutes.size();i++){
    		 RouteInfo changeRoute=(RouteInfo) changedRoutes.get(i);
    		 // With multiple routes disabled, only the manager's current route is refreshed and
    		 // the rest are skipped.
    		 if (manager.multiRoutesEnabled || manager.isCurrentRoute(changeRoute)) {
                 ArrayList<RouteTrafficEvent> trafficEvents = manager.trafficCache.get(changeRoute.getRouteId());
                 if (trafficEvents != null) {
                     manager.updateTraffic(changeRoute.getRouteId(),trafficEvents);
                 } else {
                     ArrayList<TrafficItem> trafficItems = new ArrayList<>();
                     ArrayList<LatLng> viaPoints = new ArrayList<LatLng>();
                     ArrayList<Integer> viaIndexs = new ArrayList<Integer>();
                     ArrayList<Integer> viaDistances = new ArrayList<Integer>();
                     // The four lists are filled as output parameters, and the return value is the
                     // route distance. A value of zero or less means nothing is reported for this
                     // route.
                     int distance = TrafficItemBuilder.buildTrafficSegments(
                    		 changeRoute.points, changeRoute.pointIndexes, trafficItems, viaPoints, viaIndexs, viaDistances,false);

                     TLog.d("TencentNaviManager", 1, "change route total distance: " + distance);
                     if (distance > 0) {
	                    // Only the route being navigated updates currentRouteTotalDistance;
	                    // alternative routes just report their traffic.
	                    if (manager.isCurrentRoute(changeRoute)) {
	                        manager.currentRouteTotalDistance = distance;
	                    }
	                    int walkedDistance = manager.walkedDistance.get();
	                    int totalDistance;
	                    // Example: a distance of 800 with 200 already walked inserts a 200
	                    // TRAFFIC_NONE item at index 0 and reports a total of 1000. The route's
	                    // own 800 is still passed as a separate argument.
	                    if (walkedDistance > 0) { // add the walked distance
	                        TrafficItem walkItem = new TrafficItem();
	                        walkItem.setTraffic(TrafficItem.TRAFFIC_NONE);
	                        walkItem.setDistance(walkedDistance);
	                        trafficItems.add(0, walkItem);
	                        totalDistance = distance + walkedDistance;
	                    } else {
	                        totalDistance = distance;
	                    }
	                    manager.mCallback.onUpdateTraffic(changeRoute.getRouteId(), totalDistance, distance, changeRoute.points, trafficItems,
	                    		manager.isCurrentRoute(changeRoute));
	                    manager.mCallback.dispatchRouteLines(changeRoute.getRouteId(), viaPoints, viaIndexs, viaDistances);
	                 }
	             }
	          }
	    }
	}
}
