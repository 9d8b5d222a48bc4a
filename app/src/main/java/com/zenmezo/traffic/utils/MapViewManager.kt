/*
 * Passes the host lifecycle's pause, resume, stop and destroy events on to the wrapped map view.
 * It must be added as an observer to that lifecycle, or the view gets none of them.
 */
package com.zenmezo.traffic.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.tencent.tencentmap.mapsdk.map.MapView

class MapViewManager(val mapView: MapView) : DefaultLifecycleObserver {

    // TencentMap 生命周期回调
    override fun onPause(owner: LifecycleOwner) {

        mapView.onPause()

    }

    override fun onResume(owner: LifecycleOwner) {

        mapView.onResume()

    }
    override fun onStop(owner: LifecycleOwner) {

        mapView.onStop()

    }
    override fun onDestroy(owner: LifecycleOwner) {

        // Destroy is the last event forwarded; the view should not be used after it.
        mapView.onDestroy()

    }
}
