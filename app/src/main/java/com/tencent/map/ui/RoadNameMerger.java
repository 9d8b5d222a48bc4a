/*
 * Turns a route into the point list and the named index sections that a route-name overlay takes.
 * startMerge copies the route's points into points and adds one section per non-null segment to
 * names, then returns true. Both lists are public and are overwritten on each call that passes the
 * null check.
 */
package com.tencent.map.ui;

import android.text.TextUtils;

import com.tencent.map.lib.mapstructure.MapRouteSectionWithName;
import com.tencent.map.route.data.IRoute;
import com.tencent.map.route.data.IRouteSegment;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class RoadNameMerger {
    public ArrayList<LatLng> points = new ArrayList<>();
    public ArrayList<MapRouteSectionWithName> names = new ArrayList<MapRouteSectionWithName>();

    public boolean startMerge(IRoute route) {
        if (route == null) {
            return false;
        }
        points.clear();
        names.clear();

        ArrayList<LatLng> routePoints = route.getPoints();
        ArrayList<IRouteSegment> routeSegments = route.getSegments();
        // No points or fewer than two segments give false, with both lists now empty.
        if ((routePoints == null) || (routePoints.size() == 0) || (routeSegments == null) || (routeSegments.size() < 2)) {
            return false;
        }
        points.addAll(routePoints);

        for (int i = 0; i < routeSegments.size(); i++) {
            IRouteSegment segment = routeSegments.get(i);
            if (segment != null) {
                MapRouteSectionWithName name = new MapRouteSectionWithName();
                // startNum and endNum copy the segment's from and to indexes into the points list.
                name.startNum = segment.getFromIndex();
                name.endNum = segment.getToIndex();

                // A null or empty road name is stored as an empty string.
                if (!TextUtils.isEmpty(segment.getRoadName())) {
                    name.roadName = segment.getRoadName();
                } else {
                    name.roadName = "";
                }
                names.add(name);
            }
        }
        return true;
    }
}
