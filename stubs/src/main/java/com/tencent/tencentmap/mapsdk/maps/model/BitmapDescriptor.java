/*
 * Stand-in for the map SDK's marker/line image handle (the map is a renderer, not rebuilt): the
 * bitmap or the asset path it was made from. Nothing is drawn with it.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String assetPath;

    BitmapDescriptor(Bitmap bitmap, String assetPath) {
        this.bitmap = bitmap;
        this.assetPath = assetPath;
    }

    @Override
    public String toString() {
        return assetPath != null ? "asset:" + assetPath : "bitmap:" + bitmap;
    }
}
