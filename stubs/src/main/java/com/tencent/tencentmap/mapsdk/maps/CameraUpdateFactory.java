/*
 * Stand-in for the map SDK's camera change factory (the map is a renderer, not rebuilt).
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, TencentMapImpl map) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, TencentMapImpl map) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    /** A position built without a target keeps the current one. */
    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, TencentMapImpl map) {
                LatLng target = position.target != null ? position.target : current.target;
                return new CameraPosition(target, position.zoom, position.tilt, position.bearing);
            }
        };
    }

    /**
     * Shows the whole rectangle, north up and untilted, inside the map view less the given
     * margins in pixels, at the highest zoom level that fits it.
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, TencentMapImpl map) {
                return map.fitBounds(bounds, left, right, top, bottom, current.zoom);
            }
        };
    }
}
