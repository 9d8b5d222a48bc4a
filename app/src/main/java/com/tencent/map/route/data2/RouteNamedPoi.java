/*
 * A PoiInfo extended with a single free-text label field.
 */
package com.tencent.map.route.data2;

import com.tencent.map.route.poi.PoiInfo;

public class RouteNamedPoi extends PoiInfo {
    public String label;
}
