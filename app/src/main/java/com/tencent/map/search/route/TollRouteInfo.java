/*
 * A route segment that carries toll data: a toll type code with a matching description, road
 * names, direction, start and end road lists, toll stations and gates, and a guidance detail set
 * through setRoute. setTollType keeps tollType and tollDescription in step, while assigning the
 * public tollType field directly leaves the description unchanged. equals compares the scalar
 * fields, the inherited startNum and info, then the start and end road lists entry by entry.
 * hashCode uses only the scalar fields.
 */
package com.tencent.map.search.route;

import com.tencent.map.route.data2.IndexedPoi;
import com.tencent.map.route.data2.RouteNamedPoi;
import com.tencent.map.route.data2.RouteSegment2;
import com.tencent.map.routeguidance.model.RouteGuidanceDetail;
import com.tencent.map.route.poi.PoiInfo;

import java.util.ArrayList;
import java.util.Objects;

public class TollRouteInfo extends RouteSegment2 {
    /**
     * Reached only through setRoute and getRoute, and not compared in equals or hashCode.
     */
    private RouteGuidanceDetail route;
    public int tollType = 0;//收费类型：0表示无收费;1表示全路段收费;2表示部分路段收费;
    public String tollDescription = "";//收费说明
    public int distance;
    public String nextName = "";
    public boolean partialToll = false;
    public ArrayList<RouteNamedPoi> startRoads;
    public ArrayList<RouteNamedPoi> endRoads;
    public String roadName = "";
    public String roadNumber;
    public String direction = "";
    public String accessorialInfo = "";
    public ArrayList<RouteNamedPoi> sideRoads;
    public ArrayList<IndexedPoi> tollStations;
    public int tollPlazaCount;
    public int buildingLength;//建筑长度
    public int end_light;
    /**
     * These two lists start empty, while startRoads, endRoads, sideRoads and tollStations stay
     * null until assigned.
     */
    public ArrayList<PoiInfo> tollGates = new ArrayList<>();
    public ArrayList<PoiInfo> passGates = new ArrayList<>();
    public String signText;

    public TollRouteInfo() {
        super();
    }

    public void setRoute(RouteGuidanceDetail route) {
        this.route = route;
    }

    public RouteGuidanceDetail getRoute() {
        return route;
    }


    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof TollRouteInfo) {
            TollRouteInfo other = (TollRouteInfo) o;

            // The string fields of both objects are dereferenced directly, so they must be
            // non-null.
            if (other.tollType != tollType || other.distance != distance
                    || other.startNum != startNum
                    || !other.accessorialInfo.equals(accessorialInfo)
                    || !other.nextName.equals(nextName)
                    || !other.direction.equals(direction)
                    || !other.roadName.equals(roadName)
                    || !other.info.equals(info)) {
                return false;
            }


            // A road list is compared only when both sides are non-null, so a null list on either
            // side skips its check.
            if (other.startRoads != null && startRoads != null) {
                if (other.startRoads.size() != startRoads.size()) {
                    return false;
                }
                for (int i = 0; i < other.startRoads.size(); i++) {
                    RouteNamedPoi poi1 = other.startRoads.get(i);
                    RouteNamedPoi poi2 = startRoads.get(i);
                    // Two null entries at the same index match, but a null paired with a non-null
                    // entry does not.
                    if (poi1 != null || poi2 != null) {
                        // Names are compared first, then the entries' own equals decides.
                        if (poi1 == null || poi2 == null || !poi1.name.equals(poi2.name) || !poi1.equals(poi2)) {
                            return false;
                        }
                    }
                }
            }

            // Same rules as startRoads.
            if (other.endRoads != null && endRoads != null) {
                if (other.endRoads.size() != endRoads.size()) {
                    return false;
                }
                for (int i = 0; i < other.endRoads.size(); i++) {
                    RouteNamedPoi poi1 = other.endRoads.get(i);
                    RouteNamedPoi poi2 = endRoads.get(i);
                    if (poi1 != null || poi2 != null) {
                        if (poi1 == null || poi2 == null || !poi1.name.equals(poi2.name) || !poi1.equals(poi2)) {
                            return false;
                        }
                    }
                }
            }

            return true;
        }

        // Reached only when o is null or not a TollRouteInfo.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Only the fields that equals always compares, so equal infos hash alike. The plain
        // strings are dereferenced directly and must not be null.
        return Integer.valueOf(distance).hashCode() + Integer.valueOf(tollType).hashCode() + Integer.valueOf(startNum).hashCode()
                + nextName.hashCode() + roadName.hashCode() + direction.hashCode() + accessorialInfo.hashCode() + Objects.hashCode(info);
    }

    /**
     * For example, setTollType(2) sets "部分路段收费", while 0 or any other code besides 1 and 2 clears
     * the description to "".
     */
    public void setTollType(int tollType) {
        this.tollType = tollType;
        if (tollType == 1) {
            tollDescription = "全路段收费";
        } else if (tollType == 2) {
            tollDescription = "部分路段收费";
        } else {
            tollDescription = "";
        }
    }

}
