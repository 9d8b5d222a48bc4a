/*
 * Pairs a location and a point index with an integer speed; all three are private and reached only
 * through plain getters and setters.
 */
package com.tencent.map.route.data2;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class RouteSpeedPoint {
	private LatLng location;
	private int pointIndex;
	private int speed;

	public int getPointIndex() {
		return pointIndex;
	}

	public LatLng getLocation() {
		return location;
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}

	public int getSpeed() {
		return speed;
	}

	public void setPointIndex(int pointIndex) {
		this.pointIndex = pointIndex;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
}
