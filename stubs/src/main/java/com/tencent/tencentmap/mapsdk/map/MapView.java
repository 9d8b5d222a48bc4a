/*
 * Stand-in for the raster map SDK's map view (the map is a renderer, not rebuilt): a FrameLayout
 * on which nothing is drawn, holding its map.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    // Nothing is drawn, so there is no state to restore and no drawing to pause, resume or stop.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Forgets the map's markers. */
    public void onDestroy() {
        map.clearAllOverlays();
    }
}
