/*
 * Plays a route back as simulated fixes on its own thread. startProvider flattens the route points
 * into RouteNode entries, marking each segment start and the final point as route nodes; run then
 * takes points from a buffer that interpolatePoints refills with node positions plus points about
 * every 22 m between them, emits each as a valid fix at speed 15, and sleeps at least one second.
 * A point must be emitted if it is a route node, or within the first 35 points of a straight run,
 * or within 616 m of the next route node; takeNextPoint may skip one other point per fix. Playback
 * ends when the buffer drains or stopProvider clears running, and the thread can be started only
 * once.
 */
package com.tencent.map.gps;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.log.TLog;
import com.tencent.map.navutil.CoordinateUtil;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteSegment2;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

class SimulatedGpsProvider extends Thread implements GpsProvider {

    private class SimulatedPoint {
        DoublePoint point;
        float heading;
        //是否必须发送本点
        boolean mustEmit;
        //是否是真实的routenode
        boolean isRouteNode;
    }

    protected GpsStatusListener statusListener;
    protected GpsLocationListener locationListener;

    private LocationResult lastLocation;

    /**
     * Count of points taken from the buffer in the last takeNextPoint call; computeDelay also
     * reads it.
     */
    private int skipCount;
    /**
     * Previously emitted point, whose heading computeDelay compares with the next route node's.
     */
    private SimulatedPoint lastPoint;
    /**
     * With 2, a point that need not be emitted is taken only after one point has already been
     * skipped in the same call.
     */
    private int bufferSize = 2;
    // 容偏
    private int toleranceFactor = 28;
    // 连续直线点个数阈值
    private int maxStraightCount = 35;

    private class RouteNode {
        double speed;
        LatLng point;
        /**
         * 该点是否是路网点
         */
        boolean isRouteNode;
        double heading;

        /**
         * Equality and hash compare speed, heading and point, leaving out isRouteNode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || RouteNode.class != o.getClass()) return false;

            RouteNode routeNode = (RouteNode) o;

            if (Double.compare(routeNode.speed, speed) != 0) return false;
            if (Double.compare(routeNode.heading, heading) != 0) return false;
            return point != null ? point.equals(routeNode.point) : routeNode.point == null;

        }

        @Override
        public int hashCode() {
            int result;
            long temp;
            result = point != null ? point.hashCode() : 0;
            temp = Double.doubleToLongBits(speed);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(heading);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }
    }

    /**
     * Buffer that interpolatePoints fills up to 20 points and takeNextPoint drains, both on the
     * playback thread.
     */
    private ArrayList<SimulatedPoint> pendingPoints = new ArrayList<SimulatedPoint>();
    
    /**
     * Volatile so that stopProvider, called from another thread, is seen by the run loop.
     */
    private volatile boolean running = false;
    private boolean finished = false;
    
    private ArrayList<RouteNode> routeNodes = new ArrayList<RouteNode>();
    /**
     * 线段索引号
     */
    private int mIndex = 0;
    /**
     * Points added since the last route-node start; once above 35, isPointValid makes intermediate
     * points optional unless they are near the next route node.
     */
    private int straightCount = 0;

    public SimulatedGpsProvider() {
    }

    private boolean paused = false;

    /**
     * Checks once and waits on this object's monitor while paused; an interrupt restores the
     * thread's interrupt flag.
     */
    private void waitIfPaused() {
        synchronized (this){
            if (paused){
                try{
                    wait();
                }catch (InterruptedException e){
                    TLog.e("navisdk", 1, "checkToPauseThread", e);
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Refills before taking so the buffer is not empty, and again after so that run's
     * empty-and-null test ends playback only when the route is exhausted. Example with none
     * mandatory: A is skipped at skipCount 0, B is taken at skipCount 1.
     */
    private SimulatedPoint takeNextPoint() {
        interpolatePoints();

        SimulatedPoint s = null;
        skipCount = 0;
        while (pendingPoints.size() > 0 && s == null) {
            SimulatedPoint p = pendingPoints.remove(0);
            if (p == null) continue;

            if (p.mustEmit || (!finished && skipCount >= (bufferSize - 1))) {
                s = p;
            }

            skipCount++;
        }
        interpolatePoints();
        return s;
    }
    /**
     * Searches from mIndex+1, so the node at the far end of the current segment counts; null when
     * no later route node exists.
     */
    private RouteNode findNextRouteNode(){
        for (int i = mIndex + 1; i < routeNodes.size(); i++) {
            RouteNode routeNode = routeNodes.get(i);
            if (routeNode.isRouteNode){
                return routeNode;
            }
        }
        return null;
    }
    /**
     * Example: five points with segments starting at 0 and 3 give node 0, plain 1 and 2, node 3,
     * and the final point 4 as a node. A segment whose start is below the current index or beyond
     * the points is skipped, so repeated or out-of-order starts add nothing.
     */
    private void buildRouteNodes(RouteInfo route) {
        int endIndex = 0;

        if (running) {
            return;
        } else if (route == null) {
            return;
        }

        ArrayList<RouteSegment2> segs = route.segments;
        if (segs == null || segs.size() == 0) {
            return;
        }

        ArrayList<LatLng> points = route.points;
        if (points == null || points.size() == 0) {
            return;
        }

        for (int i = 0; i < segs.size(); i++) {
            RouteSegment2 segment = segs.get(i);
            if (segment == null) {
                continue;
            }
            int startNum = segment.getStartNum();

            if (startNum < endIndex || startNum >= points.size()) {
                continue;
            } else if (endIndex <= startNum) {
                while(endIndex < startNum) {
                    LatLng point = points.get(endIndex);
                    RouteNode rn = new RouteNode();
                    rn.point = point;
                    rn.isRouteNode = false;
                    routeNodes.add(rn);
                    endIndex++;
                }
                LatLng point = points.get(endIndex);
                RouteNode rn = new RouteNode();
                rn.point = point;
                rn.isRouteNode = true;
                routeNodes.add(rn);
                endIndex++;
            }
        }

        // The last route point always becomes a route node, so playback ends on it.
        if (endIndex < points.size()) {
            while(endIndex < points.size()-1) {
                LatLng point = points.get(endIndex);
                RouteNode rn = new RouteNode();
                rn.point = point;
                rn.isRouteNode = false;
                routeNodes.add(rn);
                endIndex++;
            }
            LatLng point = points.get(endIndex);
            RouteNode rn = new RouteNode();
            rn.point = point;
            rn.isRouteNode = true;
            routeNodes.add(rn);
        }
    }

    @Override
    public void setLocationListener(GpsLocationListener l) {
        this.locationListener = l;
    }

    @Override
    public void stopProvider() {
        // The run loop notices this only after its current sleep, so one more fix can already be
        // out.
        this.running = false;
    }

    /**
     * Nodes are built before running is set, since buildRouteNodes returns early once running.
     * Thread.start works only once, so GpsLocator builds a new provider for every start.
     */
    @Override
    public void startProvider(RouteInfo route) {
        if (running) {
            return;
        }
        
        buildRouteNodes(route);
        
        running = true;
        synchronized (this) {
            paused = false;
        }
        // Starting an already started thread throws IllegalThreadStateException, which is only
        // logged.
        try{
            this.start();
        }catch(IllegalThreadStateException e){
            TLog.d("navisdk", 4, "NavSimulateGpsProvider_startProvider" + e.getLocalizedMessage());
        }
    }

    @Override
    public int getProvider() {
        // 1 matches PROVIDER_TYPE_SIMULATION.
        return 1;
    }
    @Override
    public LocationResult getLocation() {
        return lastLocation;
    }

    @Override
    public void onGpsStatusChanged(int status) {
        if (statusListener != null) statusListener.onGpsStatusChanged(status);
    }

    @Override
    public void onLocation(LocationResult location) {
        // External fixes are ignored; simulated data comes only from route playback.
        return;
    }

    @Override
    public double getSpeed() {
        // Constant, matching the speed written into every emitted fix.
        return 15;
    }

    @Override
    public void run() {
        while (running) {
            SimulatedPoint next = takeNextPoint();
            // With no route nodes the buffer never fills, so the thread ends on its first pass.
            if (pendingPoints.isEmpty() && next == null) {
                running = false;
            }

            // A null point with points still buffered loops again at once without sleeping.
            if (next == null || next.point == null) {
                continue;
            }

            long delay = computeDelay(next);
            // The provider field is not set here, so each fix keeps 0 from the constructor.
            LocationResult location = new LocationResult();
            location.status = GpsConstants.STATUS_VALID_POSITION;
            location.speed = 15.0;
            location.direction = next.heading;
            location.latitude = next.point.y;
            location.longitude = next.point.x;
            location.timestamp = System.currentTimeMillis();
            location.accuracy = 5;
            location.rssi = 4;
            this.lastLocation = location;
            if (locationListener != null) locationListener.onLocation(location);

            try {
                if (delay > 0) {
                    // computeDelay returns 1000 or more, so this branch always runs in practice.
                    Thread.sleep(delay);
                } else {
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException e) {
                TLog.e("navisdk", 1, "loop", e);
                Thread.currentThread().interrupt();
            }
            waitIfPaused();
        }
    }

    private void interpolatePoints() {
        float[] results = new float[2];
        int maxPending = 20;
        float azimuth = 0;
        // Stops at 20 buffered points and resumes from mIndex on the next call, so a long route is
        // expanded a little at a time.
        while (mIndex < routeNodes.size() - 1 && pendingPoints.size() < maxPending) {
            RouteNode t = routeNodes.get(mIndex);
            RouteNode next = routeNodes.get(mIndex + 1);
            // Consecutive equal points collapse into one segment, passing the route-node mark
            // forward so it is not lost.
            if (next.point.equals(t.point)) {
                if (t.isRouteNode && !next.isRouteNode){
                    next.isRouteNode = true;
                }
                mIndex++;
                continue;
            }
            LatLng from = t.point;
            LatLng to = next.point;
            CoordinateUtil.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
            float distanceBetweenInMeters = results[0];
            azimuth = results[1];
            // Normalises the azimuth from the distance call into 0 to 360 degrees.
            while (azimuth < 0.0F) {
                azimuth += 360.0F;
            }

            SimulatedPoint first = new SimulatedPoint();
            DoublePoint firstPoint = new DoublePoint(from.longitude, from.latitude);
            first.point = firstPoint;
            first.heading = azimuth;
            first.isRouteNode = t.isRouteNode;
            first.mustEmit = first.isRouteNode;
            pendingPoints.add(first);
            if (t.isRouteNode){
                straightCount = 0;
            }else{
                straightCount++;
            }
            RouteNode nextRn = findNextRouteNode();
            float desiredMPE = 22.0F;
            // Example: a 100 m segment gives count 4 and steps of 25 m, adding points at 25, 50
            // and 75 m; segments under 44 m add none.
            int addedPointsCount = (int) (distanceBetweenInMeters / desiredMPE);
            if (addedPointsCount > 0) {
                double latitudeDelta = to.latitude - from.latitude;
                double longtitudeDelta = to.longitude - from.longitude;
                double latitudeStep = latitudeDelta / addedPointsCount;
                double longtitudeStep = longtitudeDelta / addedPointsCount;
                for (int i = 0; i < addedPointsCount - 1; i++) {
                    SimulatedPoint second = new SimulatedPoint();
                    DoublePoint secondPoint = new DoublePoint(from.longitude + (i + 1) * longtitudeStep, from.latitude + (i + 1) * latitudeStep);
                    second.point = secondPoint;
                    second.heading = azimuth;
                    second.mustEmit = isPointValid(second.point, nextRn);
                    second.isRouteNode = false;
                    straightCount++;
                    pendingPoints.add(second);
                }
            }
            mIndex++;
        }

        // Runs once, since mIndex then moves past the end; the final point takes the heading of
        // the last segment handled in this call, or 0 if none was.
        if (mIndex == routeNodes.size() - 1) {
            RouteNode lastNode = routeNodes.get(mIndex);
            SimulatedPoint last = new SimulatedPoint();
            DoublePoint firstPoint = new DoublePoint(lastNode.point.longitude, lastNode.point.latitude);
            last.point = firstPoint;
            last.heading = azimuth;
            last.mustEmit = true;
            last.isRouteNode = true;
            pendingPoints.add(last);
            mIndex++;
        }
    }

    /**
     * Beyond 35 straight points, a point is mandatory only if the next route node is within 22 ×
     * 28 = 616 m of it; with no later route node it is optional.
     */
    private boolean isPointValid(DoublePoint point, RouteNode nextRn) {
        if (straightCount <= maxStraightCount){
            return true;
        }
        float[] results = new float[3];
        if (nextRn != null && nextRn.isRouteNode){
            CoordinateUtil.distanceBetween(nextRn.point.latitude, nextRn.point.longitude , point.y , point.x  , results);
            if (results[0] <= (22 * toleranceFactor)) {
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * Only a route node gets a turn-based delay: a heading change of 2 to 10 degrees gives diff ×
     * 500 ms with a 1000 ms floor, so 90 to 96 degrees gives 3000 ms, while smaller or larger
     * turns keep 1000 ms.
     */
    private long computeDelay(SimulatedPoint next) {
        long delay = 1000L;
        if (next.isRouteNode && lastPoint != null && (!finished || skipCount <= bufferSize * 2)) {
            float diff = Math.abs((next.heading - lastPoint.heading) % 360);
            if (diff >= 10) {
                delay = 1000L;
            } else if (diff >= 2) {
                delay = (long) Math.max(diff * 1000 / 2, 1000);
            }
        }

        lastPoint = next;
        return delay;

    }

    @Override
    public void setStatusListener(GpsStatusListener l) {
        this.statusListener = l;
        // Reports status 3 as soon as a listener is attached; through GpsStatusForwarder this
        // reaches GpsLocator as fixed and status 2.
        if (statusListener != null) statusListener.onGpsStatusChanged(3);
    }

}
