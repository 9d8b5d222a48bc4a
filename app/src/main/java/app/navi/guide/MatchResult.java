package app.navi.guide;

import android.text.TextUtils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Map Match Result
 */
public class MatchResult {

    /** Attached To Route */
    public boolean validAttach;

    /** GPS Location coordinate */
    public LatLng location;

    /** Matched Route Location coordinate */
    public LatLng attachedPoint;

    /** Matched Route Location direction */
    public float roadDirection;

    /** Gps Location direction */
    public float locationDirection;

    /** Matched Route Location velocity */
    public float velocity;

    /** Matched Location timestamp */
    public long timeStamp;

    /** Matched Route AB point index */
    public int prePointIndex = -1;

    /** Matched Route Segment index */
    public int segmentIndex;

    /** Building Id */
    public String buildingId = "";

    /** Building floor name */
    public String floorName = "";

    /** match type reported by the engine */
    public int matchedType;

    @Override
    public boolean equals(Object o) {
        // Only building, floor, location and attachedPoint decide equality; indices, directions,
        // speed, time and matchedType are ignored.
        if (this == o) { return true; }
        if (o == null || MatchResult.class != o.getClass()) { return false; }
        MatchResult that = (MatchResult) o;
        // A result without a location equals nothing but itself.
        if (this.location == null) { return false; }
        // A null and an empty buildingId count as the same building; the same holds for floorName
        // below.
        boolean sameBuilding = (TextUtils.isEmpty(buildingId) && TextUtils.isEmpty(that.buildingId)) ||
                (!TextUtils.isEmpty(buildingId) && !TextUtils.isEmpty(that.buildingId) && buildingId.equals(that.buildingId));

        boolean sameFloor = (TextUtils.isEmpty(floorName) && TextUtils.isEmpty(that.floorName)) ||
                (!TextUtils.isEmpty(floorName) && !TextUtils.isEmpty(that.floorName) && floorName.equals(that.floorName));

        // Needs a non-null attachedPoint whenever building, floor and location all match.
        return !(sameBuilding == false || sameFloor == false || !location.equals(that.location) || !attachedPoint.equals(that.attachedPoint));

    }

    @Override
    public int hashCode() {
        // Uses only location and attachedPoint, so equal results hash alike; both must be
        // non-null.
        int result = location.hashCode();
        result = 31 * result + (attachedPoint.hashCode());
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("isValidAttach=").append(validAttach);
        sb.append(", location=").append(location);
        sb.append(", attachedPoint=").append(attachedPoint);
        sb.append(", segmentIndex=").append(segmentIndex);
        sb.append(", prePointIndex=").append(prePointIndex);
        sb.append(", roadDirection=").append(roadDirection);
        sb.append(", locationDirection=").append(locationDirection);
        sb.append(", velocity=").append(velocity);
        sb.append(", timeStamp=").append(timeStamp);
        sb.append(", buildingId=").append('\'').append(buildingId).append('\'');
        sb.append(", floorName=").append('\'').append(floorName).append('\'');
        sb.append(", matchedType=").append(matchedType);
        sb.append('}');
        return sb.toString();
    }
}
