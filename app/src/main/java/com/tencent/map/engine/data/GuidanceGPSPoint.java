/*
 * Carries one location fix: coordinates, heading, speed, accuracy, timestamp and source, plus
 * route-matching indexes and indoor building and floor labels. The constructor sets sentinels so
 * an unfilled point can be recognised: -1 for both indexes and matchedType, and empty strings for
 * the two labels. The two string setters turn null or empty input into the empty string, so values
 * written through them are never null. The fields are public, though, and direct writes skip that
 * rule. toString prints all twelve fields.
 */
package com.tencent.map.engine.data;

import android.text.TextUtils;

public class GuidanceGPSPoint {

    public int accuracy;
    public String buildingId;
    public String floorName;
    public float heading;
    public double latitude;
    public double longitude;
    public int matchedType;
    public int prePointIndex;
    public int segmentIndex;
    public int source;
    public long timestamp;
    public float velocity;

    /**
     * velocity is the one field the constructor leaves alone, but it still starts at 0.0f as a
     * Java default. The explicit zeros here match the defaults, so only the -1 and empty-string
     * values change anything.
     */
    public GuidanceGPSPoint() {
        this.prePointIndex = -1;
        this.segmentIndex = -1;
        this.latitude = 0.0d;
        this.longitude = 0.0d;
        this.heading = 0.0f;
        this.accuracy = 0;
        this.timestamp = 0;
        this.source = 0;
        this.buildingId = "";
        this.floorName = "";
        // The class has no setter for matchedType, so after construction it only changes by
        // assigning the public field.
        this.matchedType = -1;
    }

    public int getAccuracy() {
        return this.accuracy;
    }

    public String getBuildingId() {
        return this.buildingId;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public float getHeading() {
        return this.heading;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public int getMatchedType() {
        return this.matchedType;
    }

    public int getPrePointIndex() {
        return this.prePointIndex;
    }

    public int getSegmentIndex() {
        return this.segmentIndex;
    }

    public int getSource() {
        return this.source;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public float getVelocity() {
        return this.velocity;
    }

    public void setAccuracy(int i) {
        this.accuracy = i;
    }

    public void setBuildingId(String str) {
        // TextUtils.isEmpty is true for both null and "", so setBuildingId(null) stores "" rather
        // than null; setFloorName below follows the same rule.
        if (TextUtils.isEmpty(str)) {
            this.buildingId = "";
        } else {
            this.buildingId = str;
        }
    }

    public void setFloorName(String str) {
        if (TextUtils.isEmpty(str)) {
            this.floorName = "";
        } else {
            this.floorName = str;
        }
    }

    public void setHeading(float f) {
        this.heading = f;
    }

    public void setLatitude(double d) {
        this.latitude = d;
    }

    public void setLongitude(double d) {
        this.longitude = d;
    }

    public void setPrePointIndex(int i) {
        this.prePointIndex = i;
    }

    public void setSegmentIndex(int i) {
        this.segmentIndex = i;
    }

    public void setSource(int i) {
        this.source = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public void setVelocity(float f) {
        this.velocity = f;
    }

    public String toString() {
        return new StringBuilder().append("{prePointIndex=").append(this.prePointIndex)
                .append(", segmentIndex=").append(this.segmentIndex)
                .append(", latitude=").append(this.latitude)
                .append(", longitude=").append(this.longitude)
                .append(", heading=").append(this.heading)
                .append(", accuracy=").append(this.accuracy)
                .append(", velocity=").append(this.velocity)
                .append(", timestamp=").append(this.timestamp)
                .append(", source=").append(this.source)
                .append(", buildingId='").append(this.buildingId).append('\'')
                .append(", floorName='").append(this.floorName).append('\'')
                .append(", matchedType=").append(this.matchedType)
                .append('}').toString();
    }
}
