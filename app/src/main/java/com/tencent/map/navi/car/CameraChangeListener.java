/*
 * Keeps the drawn route in step with the map camera: in the 3D car-up and 2D north-up modes, each
 * camera change asks the view to erase the route at its stored point index, passing the new camera
 * target.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.NaviMode;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

class CameraChangeListener implements TencentMap.OnCameraChangeListener {
	final CarNaviView carNaviView;
	CameraChangeListener(CarNaviView carNaviView) {
		this.carNaviView = carNaviView;
	}
	
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		if (NaviMode.MODE_3DCAR_TOWARDS_UP == this.carNaviView.naviMode ||
				NaviMode.MODE_2DMAP_TOWARDS_NORTH == this.carNaviView.naviMode) {
			CarNaviView.callEraseRouteAtIndex(this.carNaviView, this.carNaviView.prePointIndex, cameraPosition.target);
		}
	}

	@Override
	public void onCameraChangeFinished(CameraPosition cameraPosition) {
	}

}
