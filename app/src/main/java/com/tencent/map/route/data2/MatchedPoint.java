/*
 * Holds one location sample together with the position it was attached to. Alongside them it
 * stores segment and previous-point indexes, road direction, speed, acceleration and time. Values
 * are set one at a time through setters, only a few have getters, and toString prints most of
 * them.
 */
package com.tencent.map.route.data2;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class MatchedPoint {

	private boolean validAttach;
	private LatLng location;
	private LatLng mAttached;
	private int segmentIndex;
	private int prePointIndex;
	private float roadDirection;
	private float acceleration;
	private float speed;
	private long time;

	public LatLng getAttached() {
		return mAttached;
	}

	public boolean isValidAttach() {
		return validAttach;
	}

	public void setAttached(LatLng attached) {
		mAttached = attached;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getPrePointIndex() {
		return prePointIndex;
	}

	public float getRoadDirection() {
		return roadDirection;
	}

	public void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}

	public void setPrePointIndex(int prePointIndex) {
		this.prePointIndex = prePointIndex;
	}

	public void setRoadDirection(float roadDirection) {
		this.roadDirection = roadDirection;
	}

	public void setSegmentIndex(int segmentIndex) {
		this.segmentIndex = segmentIndex;
	}

	/**
	 * Writes the speed field, which toString reports under the name speed.
	 */
	public void setVelocity(float speed) {
		this.speed = speed;
	}

	@Override
	public String toString() {
		// Both the raw location and the attached point must be set, or the result is an empty
		// string; acceleration and time are never printed.
		if (location != null && mAttached != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			sb.append("isValidAttach: ");
			sb.append(validAttach);
			sb.append(", location: ");
			sb.append(location);
			sb.append(", attached: ");
			sb.append(mAttached);
			sb.append(", segmentIndex: ");
			sb.append(segmentIndex);
			sb.append(", prePointIndex: ");
			sb.append(prePointIndex);
			sb.append(", direction:");
			sb.append(roadDirection);
			sb.append(", speed: ");
			sb.append(speed);
			sb.append("]");
			return sb.toString();
		}

		return "";
	}

	public void setValidAttach(boolean validAttach) {
		this.validAttach = validAttach;
	}
}
