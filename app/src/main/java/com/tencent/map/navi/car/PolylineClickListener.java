/*
 * Turns a tap on a route polyline into a follow-route request. The polyline's tag is cast to the
 * RouteWrapper it was drawn for, and that route goes to the view's map-action callback, which
 * TencentCarNaviManager registers in addNaviView.
 */
package com.tencent.map.navi.car;

import com.tencent.map.route.data2.RouteWrapper;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

class PolylineClickListener implements TencentMap.OnPolylineClickListener {
	final CarNaviView carNaviView;
	PolylineClickListener(CarNaviView carNaviView) {
		this.carNaviView = carNaviView;
	}

	@Override
	public void onPolylineClick(Polyline polyline, LatLng geoPoint) {
		if (this.carNaviView.naviMapActionCallback != null) {
			RouteWrapper selectedRoute = (RouteWrapper) polyline.getTag();
			this.carNaviView.naviMapActionCallback.onFollowRouteClick(selectedRoute.route);
		}
	}

}
