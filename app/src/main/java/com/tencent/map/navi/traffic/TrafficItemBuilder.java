/*
 * Converts route traffic data into a list of TrafficItem objects plus a run description of the
 * polyline, where outTypes[k] is a traffic type that applies from outRoutePoints index
 * outIndexes[k] up to the next entry. buildTrafficSegments reads packed index triples and measures
 * distances along the route points. buildTrafficItems reads RouteTrafficEvent objects, takes their
 * lengths, and splices event start and end points into the output polyline. Both methods append to
 * the caller's lists without clearing them, so the indexes written line up with outRoutePoints
 * only if it starts empty.
 */
package com.tencent.map.navi.traffic;

import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.route.data2.RouteTrafficEvent;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TrafficItemBuilder {

    /**
     * Returns -1 unless every list is non-null, routePoints has at least two points and indexes is
     * non-empty; otherwise it returns the summed distance of all segments.
     */
    public static int buildTrafficSegments(ArrayList<LatLng> routePoints, ArrayList<Integer> indexes, ArrayList<TrafficItem> result, ArrayList<LatLng> outRoutePoints, ArrayList<Integer> outTypes, ArrayList<Integer> outIndexes, boolean isZipType) {
        if (routePoints != null && routePoints.size() >= 2 && indexes != null && indexes.size() != 0 && result != null && outRoutePoints != null && outTypes != null && outIndexes != null) {
            // indexes holds triples of (type, fromIndex, toIndex)
            int segmentNum = indexes.size() / 3;
            // segmentNum uses integer division, so a trailing one or two values are ignored: 7
            // entries give 2 segments.
            int totalDistance = 0;
            for (int j = 0; j < segmentNum; j++) {
                int base = j * 3;
                int type = indexes.get(base).intValue();
                // With isZipType, consecutive triples of the same type merge into one item, from
                // the first triple's fromIndex to the last one's toIndex. Trace for [1,0,2, 1,2,5,
                // 3,5,7]: j=0 scans to j=2, sees type 3 and steps back to j=1, giving (1, 0..5);
                // the outer j++ then moves to 2.
                if (isZipType) {
                    // merge following segments that have the same type
                    while (++j < segmentNum) {
                        if (type != indexes.get(j * 3).intValue()) {
                            j--;
                            break;
                        }
                    }
                    // The scan leaves j at segmentNum when the last run reaches the end. Pulling
                    // it back keeps the toIndex read in range and lets the outer j++ end the loop.
                    // Continuing the trace, j=2 runs off the end and gives (3, 5..7).
                    if (j == segmentNum) {
                        j = segmentNum - 1;
                    }
                }
                // base was fixed before the scan moved j, so fromIndex comes from the first triple
                // of a merged run.
                int fromIndex = indexes.get(base + 1).intValue();
                int toIndex = indexes.get(j * 3 + 2).intValue();
                int distance = 0;
                int index = fromIndex;
                // Sums each point-to-point step from fromIndex to toIndex. Null points add
                // nothing, the running sum is truncated to int at every step, and toIndex <=
                // fromIndex gives 0. A toIndex past the list throws IndexOutOfBoundsException.
                while (index < toIndex) {
                    LatLng startPoint = routePoints.get(index);
                    index++;
                    LatLng endPoint = routePoints.get(index);
                    if (startPoint != null && endPoint != null) {
                        distance = (int) (distance + MapUtil2.distanceBetween(startPoint.latitude, startPoint.longitude, endPoint.latitude, endPoint.longitude));
                    }
                }
                TrafficItem trafficSegment = new TrafficItem();
                trafficSegment.setTraffic(type);
                trafficSegment.setDistance(distance);
                trafficSegment.setFromIndex(fromIndex);
                trafficSegment.setToIndex(toIndex);
                result.add(trafficSegment);
                outTypes.add(Integer.valueOf(type));
                outIndexes.add(Integer.valueOf(fromIndex));
                totalDistance += distance;
            }
            // The route points are copied only when the total is positive, so a zero total leaves
            // outRoutePoints empty while the items, types and indexes are still filled.
            if (totalDistance > 0) {
                outRoutePoints.addAll(routePoints);
            }
            return totalDistance;
        }
        return -1;
    }

    /**
     * Two points count as equal when both latitude and longitude differ by less than 1e-6 degrees;
     * a null point throws NullPointerException.
     */
    private static boolean isSamePoint(LatLng pointA, LatLng pointB) {
        return isSameCoordinate(pointA.longitude, pointA.latitude, pointB.longitude, pointB.latitude);
    }

    private static boolean isSameCoordinate(double s_lng, double s_lat, double e_lng, double e_lat) {
        return Math.abs(e_lng - s_lng) < 1.0E-6d && Math.abs(e_lat - s_lat) < 1.0E-6d;
    }

    /**
     * Returns 0 when inputs are missing or no run is produced; otherwise it returns the sum of
     * event distances. Only events with shapeType 1 and eventType 0, 1, 12 or 201 count, and all
     * others are skipped without touching the outputs.
     */
    public static int buildTrafficItems(ArrayList<LatLng> routePoints, List<RouteTrafficEvent> items, ArrayList<TrafficItem> result, ArrayList<LatLng> outRoutePoints, ArrayList<Integer> outTypes, ArrayList<Integer> outIndexes) {
        if (routePoints != null && routePoints.size() >= 2 && items != null && items.size() != 0 && result != null && outRoutePoints != null && outTypes != null && outIndexes != null) {
            LatLng firstRouteP = routePoints.get(0);
            outRoutePoints.add(firstRouteP);
            int currRouteInd = 0;
            int totalDistance = 0;
            // number of extra points inserted into outRoutePoints so far
            int width = 0;
            // Adding width to a route index converts it to the matching outRoutePoints index.
            for (int ind = 0; ind < items.size(); ind++) {
                RouteTrafficEvent routeTrafficEvent = items.get(ind);
                if (routeTrafficEvent.shapeType == 1) {
                    int eventType = routeTrafficEvent.eventType;
                    if (eventType == 12 || eventType == 0 || eventType == 1 || eventType == 201) {
                        int startIndex = routeTrafficEvent.coorStart;
                        int endIndex = routeTrafficEvent.coorEnd;
                        // length is divided by 100 and floored, e.g. 12345 becomes 123, and
                        // totalDistance sums these values rather than distances measured from
                        // points.
                        int distance = (int) Math.floor(routeTrafficEvent.length / 100.0d);
                        totalDistance += distance;
                        TrafficItem trafficItem = new TrafficItem();
                        trafficItem.setTraffic(toTrafficType(routeTrafficEvent.eventType));
                        trafficItem.setDistance(distance);
                        trafficItem.setFromIndex(startIndex);
                        trafficItem.setToIndex(endIndex);
                        result.add(trafficItem);
                        // Route points between the previous event's end and this event's start
                        // form a run of type 0. Events are handled in list order, so one whose
                        // coorStart is not past currRouteInd gets no gap run.
                        if (startIndex > currRouteInd) {
                            for (int i = currRouteInd + 1; i <= startIndex; i++) {
                                outRoutePoints.add(routePoints.get(i));
                            }
                            outTypes.add(0);
                            outIndexes.add(Integer.valueOf(currRouteInd + width));
                            firstRouteP = routePoints.get(startIndex);
                            currRouteInd = startIndex;
                        }
                        // The event's own start point is inserted when it is not within tolerance
                        // of the last point written, and it counts as one extra point.
                        if (!isSamePoint(firstRouteP, routeTrafficEvent.startPoint)) {
                            outRoutePoints.add(routeTrafficEvent.startPoint);
                            outTypes.add(0);
                            outIndexes.add(Integer.valueOf(currRouteInd + width));
                            width++;
                            firstRouteP = routeTrafficEvent.startPoint;
                        }
                        // Trace with points P0..P4 and one event (coorStart 1, coorEnd 3,
                        // eventType 0, start S apart from P1, end equal to P3): the gap adds P1
                        // with run (0, 0); S adds run (0, 1) and width becomes 1; P2 and P3 add
                        // run (TRAFFIC_HEAVY, 2), the index of S; the tail adds P4 with run (0,
                        // 4). The output is P0,P1,S,P2,P3,P4.
                        if (endIndex > startIndex) {
                            int trafficTypeTemp = toTrafficType(routeTrafficEvent.eventType);
                            for (int j = startIndex + 1; j <= endIndex; j++) {
                                outRoutePoints.add(routePoints.get(j));
                            }
                            outTypes.add(Integer.valueOf(trafficTypeTemp));
                            outIndexes.add(Integer.valueOf(startIndex + width));
                            if (!isSamePoint(routePoints.get(endIndex), routeTrafficEvent.endPoint)) {
                                outRoutePoints.add(routeTrafficEvent.endPoint);
                                outTypes.add(Integer.valueOf(trafficTypeTemp));
                                outIndexes.add(Integer.valueOf(endIndex + width));
                                width++;
                            }
                            firstRouteP = routeTrafficEvent.endPoint;
                            currRouteInd = endIndex;
                        } else if (startIndex == endIndex) {
                            outRoutePoints.add(routeTrafficEvent.endPoint);
                            outTypes.add(Integer.valueOf(toTrafficType(routeTrafficEvent.eventType)));
                            outIndexes.add(Integer.valueOf(startIndex + width));
                            width++;
                            firstRouteP = routeTrafficEvent.endPoint;
                            currRouteInd = startIndex;
                        }
                    }
                }
            }
            // Route points after the last event become a final type 0 run. This is skipped when no
            // event produced a run, in which case the output holds only the first route point and
            // the method returns 0.
            if (routePoints.size() - 1 > currRouteInd && outTypes.size() > 0) {
                for (int i = currRouteInd + 1; i < routePoints.size(); i++) {
                    outRoutePoints.add(routePoints.get(i));
                }
                outTypes.add(0);
                outIndexes.add(Integer.valueOf(currRouteInd + width));
            }
            return (outRoutePoints.size() == 0 || outTypes.size() == 0 || outIndexes.size() == 0) ? 0 : totalDistance;
        }
        return 0;
    }

    /**
     * Maps the four accepted event codes to TrafficItem constants; any other code gives
     * TRAFFIC_NONE, which cannot happen through buildTrafficItems because it filters to those four
     * codes first.
     */
    private static int toTrafficType(int trafficTypeTemp) {
        int trafficType = TrafficItem.TRAFFIC_NONE;
        switch (trafficTypeTemp) {
            case 0:
                trafficType = TrafficItem.TRAFFIC_HEAVY;
                break;
            case 1:
                trafficType = TrafficItem.TRAFFIC_BLOCK;
                break;
            case 12:
                trafficType = TrafficItem.TRAFFIC_LIGHT;
                break;
            case 201:
                trafficType = TrafficItem.TRAFFIC_DARK_RED;
                break;
        }
        return trafficType;
    }
}
