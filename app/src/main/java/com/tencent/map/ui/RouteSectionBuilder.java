/*
 * Turns a RouteInfo into a copy of its points plus a list of named sections, each a point-index
 * range with a road name. parseRoute rebuilds both public lists on each call. A segment without
 * toll stations yields one section named after its road. A segment with stations is split at each
 * station inside its range: each piece is named after the station that starts it, and the last
 * piece ends at the segment end. Callers read points and names directly after a true return.
 */
package com.tencent.map.ui;

import com.tencent.map.lib.mapstructure.MapRouteSectionWithName;
import com.tencent.map.log.TLog;
import com.tencent.map.navutil.StringUtil;
import com.tencent.map.route.data2.IndexedPoi;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.search.route.TollRouteInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class RouteSectionBuilder {
    public ArrayList<LatLng> points = new ArrayList<LatLng>();
    public ArrayList<MapRouteSectionWithName> names = new ArrayList<MapRouteSectionWithName>();

    /**
     * Parses the route's points and named sections.
     * @param route
     * @return false if the route has fewer than two segments or no points
     */
    public boolean parseRoute(RouteInfo route) {
        // Both lists are cleared first, so after a false return they are empty rather than holding
        // the previous route.
        points.clear();
        names.clear();

        if (null == route || null == route.segments || route.segments.size() < 2 || null == route.points || 0 == route.points.size()) {
            return false;
        }

        points.addAll(route.points);
        int index = 0;

        for (; index < route.segments.size(); ++ index) {
            // Each segment is cast to TollRouteInfo; a segment of another type throws
            // ClassCastException, and null segments are skipped.
            TollRouteInfo section = (TollRouteInfo)route.segments.get(index);
            if (null != section) {
                TLog.w("navisdk", 1,  "process road name|segment start: " + section.getStartNum() + ", end: " + section.getEndNum() + ", name: " + section.roadName);
                if (section.tollStations == null || section.tollStations.size() == 0) {
                    names.add(wholeSection(section));
                    continue;
                }
                IndexedPoi poi = null;
                MapRouteSectionWithName nameSection = null;
                for (int x = 0; x < section.tollStations.size(); ++x) {
                    poi = section.tollStations.get(x);
                    // Stations lacking a point or a name are ignored.
                    if (poi == null || poi.point == null || StringUtil.isEmpty(poi.name)) {
                        continue;
                    }
                    // filter outside points
                    if (poi.pointIndex < section.getStartNum() || poi.pointIndex > section.getEndNum()) {
                        continue;
                    }
                    TLog.i("navisdk", 1,  "process road name| " + poi.name + ", " + poi.pointIndex + ", " + poi.point);
                    // Each accepted station closes the previous piece at its own index. Example:
                    // segment 0..100 with stations at 20 and 60 gives pieces 20..60 and 60..100;
                    // indices 0..20 get no section.
                    if (nameSection != null) {
                        nameSection.endNum = poi.pointIndex; // set previous section(item)'s end
                    }
                    nameSection = new MapRouteSectionWithName();
                    nameSection.startNum = poi.pointIndex;
                    if (!StringUtil.isEmpty(poi.name)) {
                        nameSection.roadName = poi.name;
                    } else {
                        nameSection.roadName = "";
                    }
                    names.add(nameSection);
                }
                // If no station was accepted, the whole segment becomes one section.
                if (nameSection != null) {
                    nameSection.endNum = section.getEndNum(); // the last section ends with the segment
                } else {
                    names.add(wholeSection(section));
                }

            }
        }
        return true;
    }

    /**
     * One section spanning the whole segment, named with its road name ("" when it has none).
     */
    private static MapRouteSectionWithName wholeSection(TollRouteInfo section) {
        MapRouteSectionWithName nameSection = new MapRouteSectionWithName();
        nameSection.startNum = section.getStartNum();
        nameSection.endNum = section.getEndNum();
        if (!StringUtil.isEmpty(section.roadName)) {
            nameSection.roadName = section.roadName;
        } else {
            nameSection.roadName = "";
        }
        return nameSection;
    }
}
