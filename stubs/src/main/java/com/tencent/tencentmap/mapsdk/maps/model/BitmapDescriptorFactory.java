/*
 * Stand-in for the map SDK's image handle factory (the map is a renderer, not rebuilt).
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, null);
    }

    /** path is relative to the app's assets folder. */
    public static BitmapDescriptor fromAsset(String path) {
        return new BitmapDescriptor(null, path);
    }
}
