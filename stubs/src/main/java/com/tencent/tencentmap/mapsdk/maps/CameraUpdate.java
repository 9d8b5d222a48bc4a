/*
 * Stand-in for the map SDK's camera change (the map is a renderer, not rebuilt): one change of the
 * camera, applied by the map to its current camera position. Made by CameraUpdateFactory.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera position after this change, from the map's current one. */
    abstract CameraPosition apply(CameraPosition current, TencentMapImpl map);
}
