/*
 * Supplies current position, segment index, speed, status and two identifiers through six getters,
 * with no setters.
 */
package com.tencent.map.navi.traffic;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface NaviStateProvider {

    LatLng getCurrentPosition();

    String getImei();

    int getSegmentIndex();

    int getSpeed();

    int getStatus();

    long getUserId();

}
