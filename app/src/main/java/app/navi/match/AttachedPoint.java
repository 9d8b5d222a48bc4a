/*
 * Holds one position fix together with its match onto a route or road network: the raw and
 * attached coordinates, segment and point indices, road and fix directions, speed, time stamp,
 * building, floor and match type. toString lists every field on one line.
 */
package app.navi.match;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class AttachedPoint {
    public boolean isValidAttach;//gps 点是否附着到了航线上
    public LatLng location;//定位点GPS位置
    public LatLng mAttached;//定位点映射到航线或者路网的位置
    public int segmentIndex;//路段索引
    public int prePointIndex;//映射点航线点索引
    public float roadDirection;//道路方向
    public float locationDirection;//定位方向
    public float velocity;
    public long timeStamp;
    /**
     * Building id and floor name start as "" rather than null, so toString prints '' for them
     * until they are set.
     */
    public String mBuildingId = "";
    public String mFloorName = "";
    public int matchedType;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("AttachedPoint{").append("isValidAttach=").append(isValidAttach).append(", ")
                .append("location=").append(location).append(", ").append("attached=").append(mAttached).append(", ")
                .append("segmentIndex=").append(segmentIndex).append(", ").append("prePointIndex=").append(prePointIndex).append(", ")
                .append("roadDirection=").append(roadDirection).append(", ").append("locationDirection=").append(locationDirection).append(", ")
                .append("velocity=").append(velocity).append(", ").append("timeStamp=").append(timeStamp).append(", ")
                .append("buildingId='").append(mBuildingId).append('\'').append(", ")
                .append("floorName='").append(mFloorName).append('\'').append(", ")
                .append("matchedType=").append(matchedType).append('}');

       return sb.toString();
    }
}
