package com.tencent.map.route.data;

/**
 * 地标
 *
 * A landmark along a walking route segment: its position in degrees, distance, name, rank, POI
 * uid and POI code.
 */
public class LandMarker {

    public double latitude;

    public double longitude;

    public int distance;

    public String name;

    public int rank;

    public String uid;

    public String poiCode;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }
}
