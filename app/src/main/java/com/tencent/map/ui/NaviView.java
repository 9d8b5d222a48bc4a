/*
 * Base FrameLayout for a navigation map view that holds the map, its MapView and route markers,
 * and relays the host's lifecycle calls to the MapView.
 */
package com.tencent.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class NaviView extends FrameLayout {
    protected TencentMap mTencentMap;
    /**
     * Each lifecycle method forwards to this view only while it is non-null.
     */
    protected MapView mMapView;

    protected Marker mFromMarker;
    protected Marker mToMarker;
    protected Marker mRealFromMarker;
    protected Marker mRealToMarker;
    protected boolean mInfoWindowEnable = true;

    public NaviView(Context context) {
        super(context);
    }

    public NaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NaviView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns whatever mTencentMap holds, which is null until it is assigned.
     */
    public TencentMap getMap() {
        return mTencentMap;
    }

    public void onStart() {
        if (mMapView != null) {
            mMapView.onStart();
        }
    }

    public void onStop() {
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
            // Cleared after destroy so any later onStart, onResume or similar call becomes a no-op
            // instead of reaching a destroyed view.
            mMapView = null;
        }
    }

    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    public void onRestart() {
        if (mMapView != null) {
            mMapView.onRestart();
        }
    }
}
