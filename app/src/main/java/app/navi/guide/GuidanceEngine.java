package app.navi.guide;

import android.text.TextUtils;

import app.location.sensor.SensorLocation;

import com.tencent.map.engine.data.GuidanceEventPoint;
import com.tencent.map.engine.data.GuidanceGPSPoint;
import com.tencent.map.engine.walk.WalkEngineJNI;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.utils.MathUtil;
import com.tencent.map.route.data.Route;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Guidance Engine
 */
public class GuidanceEngine {

    /**
     * 0 means no native engine. setNavData rejects only 0, while onGpsUpdate ignores any value up
     * to 0.
     */
    public long nativeHandle;

    public WalkEngineJNI walkEngine;

    public Route navRoute;

    public GuidanceInfo guidanceInfo;

    public GuidanceStep lastStep;

    public MatchResult mAttached;

    public GuidanceListener mCallback;

    public NavCallback listener = new EngineListener(this);

    /**
     * @param route navigation route
     * @return 0 if not set, otherwise the result of the native call
     */
    public int setNavData(Route route) {
        // Returns 0 without touching navRoute, so an earlier route stays in use.
        if (route == null || route.points == null || route.segments == null || nativeHandle == 0) {
            return 0;
        }
        navRoute = route;
        // The route is stored before the native call, so time estimates use it whatever that call
        // returns.
        return walkEngine.nativeSetNavData(nativeHandle, route);
    }

    /**
     * Scales route time by remaining distance. With time 600 and distance 1200, dis 300 gives
     * floor(300*600/1200) = 150. dis of at least the route distance gives 600.
     */
    public final int estimateLeftTime(long dis) {
        int leftTime = 0;
        if (navRoute != null && navRoute.time > 0 && navRoute.distance > 0) {
            leftTime = navRoute.time;
            if (dis < navRoute.distance) {
                leftTime = (int) Math.floor(((double) dis) * navRoute.time / navRoute.distance);
            }
        }
        // Never below 1: a missing route or a small dis gives 1, e.g. dis 1 above gives floor(0.5)
        // = 0, then 1.
        return leftTime <= 0 ? 1 : leftTime;
    }

    public void onGpsUpdate(SensorLocation location) {
        // Fixes are dropped until a native engine exists.
        if (nativeHandle <= 0) return;

        GuidanceGPSPoint gpsPoint = new GuidanceGPSPoint();
        // -1 is the unmatched marker that the match checks below test with > -1.
        gpsPoint.setPrePointIndex(-1);
        gpsPoint.setSegmentIndex(-1);
        gpsPoint.setLatitude(location.latitude);
        gpsPoint.setLongitude(location.longitude);
        gpsPoint.setHeading(location.direction);
        // The fractional part of the accuracy is dropped.
        gpsPoint.setAccuracy((int) location.accuracy);
        gpsPoint.setVelocity(location.speed);
        gpsPoint.setTimestamp(location.timestamp);
        gpsPoint.setSource(location.provider);
        gpsPoint.setBuildingId(location.buildingId);
        gpsPoint.setFloorName(location.floorName);

        GuidanceGPSPoint matchedPoint = new GuidanceGPSPoint();
        GuidanceEventPoint eventPoint = new GuidanceEventPoint();
        GuidanceEventPoint nextEventPoint = new GuidanceEventPoint();
        // The three empty objects are filled in by the native call and are read afterwards.
        walkEngine.nativeSetGPSPoint(nativeHandle, gpsPoint, matchedPoint, eventPoint, nextEventPoint);
        TLog.i("navisdk", 4, "gps point: " + gpsPoint);
        TLog.i("navisdk", 4, "matched point: " + matchedPoint);
        TLog.w("navisdk", 4, "event point: " + eventPoint);
        TLog.d("navisdk", 4, "next event point: " + nextEventPoint);

        MatchResult result = new MatchResult();
        // Attached only when both matched indices are 0 or more.
        result.validAttach = matchedPoint.getPrePointIndex() > -1 && matchedPoint.getSegmentIndex() > -1;
        result.location = new LatLng(location.latitude, location.longitude);
        // Rounded to 6 decimals, so the duplicate check below compares attached points at that
        // precision.
        result.attachedPoint = new LatLng(MathUtil.round(matchedPoint.getLatitude(), 6), MathUtil.round(matchedPoint.getLongitude(), 6));
        result.roadDirection = matchedPoint.getHeading();
        result.locationDirection = location.direction;
        result.velocity = matchedPoint.getVelocity();
        result.timeStamp = matchedPoint.getTimestamp();
        result.buildingId = matchedPoint.getBuildingId();
        result.floorName = matchedPoint.getFloorName();
        result.matchedType = matchedPoint.getMatchedType();
        // When unattached, only prePointIndex is carried over; segmentIndex stays 0.
        if (result.validAttach) {
            result.prePointIndex = matchedPoint.getPrePointIndex();
            result.segmentIndex = matchedPoint.getSegmentIndex();
        } else if (mAttached != null) {
            // keep last match index
            result.prePointIndex = mAttached.prePointIndex;
        }

        GuidanceStep step = null;
        // An event needs non-negative indices and an action type above 0.
        boolean validEvent = eventPoint.getPointIndex() > -1 && eventPoint.getSegmentIndex() > -1 && eventPoint.getActionType() > 0;
        if (result.validAttach && validEvent) {
            step = new GuidanceStep();
            step.segmentIndex = eventPoint.getSegmentIndex();
            step.pointIndex = eventPoint.getPointIndex();
            step.action = eventPoint.getActionType();
            step.subAction = eventPoint.getActionSubType();
            step.nextAction = nextEventPoint.getActionType();
            step.distance = eventPoint.getDistance();
            step.totalLeftDistance = eventPoint.getTotalLeftDistance();
            step.roadName = eventPoint.getRoadName();
            step.nextRoadName = eventPoint.getNextRoadName();
            step.keyPointName = eventPoint.getKeyPointName();
        } else if (lastStep != null) {
            // A copy, so the name defaults applied below never alter lastStep before its distance
            // is compared.
            step = new GuidanceStep(lastStep);
        }

        // same location as the last result, or else same attached point and direction
        boolean isEqual = (mAttached != null && result.validAttach == mAttached.validAttach) &&
                ((mAttached.location != null && result.location != null) ? mAttached.location.equals(result.location) :
                        (result.validAttach && mAttached.attachedPoint != null && result.attachedPoint != null && mAttached.attachedPoint.equals(result.attachedPoint) && mAttached.roadDirection == result.roadDirection));
        // result.location is always set here, so whenever the stored result has a location, only
        // the raw coordinates and attach state decide. A duplicate only refreshes velocity: no
        // callbacks, and the guidance state stays unchanged.
        if (isEqual) {
            if (mAttached != null) {
                mAttached.velocity = result.velocity;
            }
            return;
        }

        if (null != mCallback) {
            // Called for unattached fixes too. step may be null, and mAttached still holds the
            // previous result.
            mCallback.onMatchResult(result, step);
        }
        // Stored even when unattached, so the next fix compares against it and can inherit its
        // prePointIndex.
        mAttached = result;
        if (mAttached.validAttach && step != null) {
            if (guidanceInfo == null) {
                guidanceInfo = new GuidanceInfo();
            }
            // Reset on every update, so a notification reflects only this fix.
            guidanceInfo.changed = false;

            boolean building = !TextUtils.isEmpty(mAttached.buildingId);
            if (guidanceInfo.hasBuilding != building) {
                guidanceInfo.hasBuilding = building;
                guidanceInfo.changed = true;
            }
            if (guidanceInfo.segmentIndex != step.segmentIndex) {
                guidanceInfo.segmentIndex = step.segmentIndex;
                guidanceInfo.changed = true;
            }
            if (guidanceInfo.mAction != step.action) {
                guidanceInfo.mAction = step.action;
                guidanceInfo.changed = true;
            }

            // A change in these two alone never raises changed or notifies.
            guidanceInfo.subAction = step.subAction;
            guidanceInfo.nextAction = step.nextAction;

            if (guidanceInfo.mDistance != step.distance) {
                guidanceInfo.mDistance = step.distance;
                guidanceInfo.changed = true;
            }

            if (guidanceInfo.mLeftDistance != step.totalLeftDistance) {
                guidanceInfo.mLeftDistance = step.totalLeftDistance;
                guidanceInfo.changed = true;
            }

            // destination arrived
            if (step.action == 1000) {
                // The destination name from the route replaces the next road name, with a fixed
                // text when none is given.
                if (navRoute != null && navRoute.to != null && !TextUtils.isEmpty(navRoute.to.name)) {
                    step.nextRoadName = navRoute.to.name;
                } else {
                    step.nextRoadName = "目的地";
                }
            }
            // Placeholders are needed because the setters ignore empty names and would otherwise
            // keep the previous road's name.
            if (TextUtils.isEmpty(step.roadName)) {
                step.roadName = "无名路";
            }
            if (TextUtils.isEmpty(step.nextRoadName)) {
                step.nextRoadName = "无名路";
            }

            guidanceInfo.setCurrentRoadName(step.roadName);
            guidanceInfo.setNextRoadName(step.nextRoadName);
            guidanceInfo.keyPointName = step.keyPointName;
            // Recomputed only when the remaining distance differs from the last step, and always
            // on the first step. A copied fallback step never triggers it.
            if (navRoute != null && (lastStep == null || lastStep.totalLeftDistance != step.totalLeftDistance)) {
                // update leftTime
                guidanceInfo.setLeftTime(estimateLeftTime(step.totalLeftDistance));
            }

            // Listeners hear only about actual changes.
            if (guidanceInfo.changed && null != mCallback) {
                mCallback.onGuidanceInfoChanged(guidanceInfo);
            }
            // Updated only for attached fixes with a step, so unattached fixes reuse this one.
            lastStep = step;
        }
    }

}
