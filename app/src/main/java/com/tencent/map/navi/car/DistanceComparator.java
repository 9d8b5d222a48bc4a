/*
 * Orders route wrappers by ascending distance, so that the distance option in RouteSorter puts the
 * shortest route first.
 */
package com.tencent.map.navi.car;

import com.tencent.map.route.data2.RouteWrapper;

import java.util.Comparator;

class DistanceComparator implements Comparator<RouteWrapper> {
	final RouteSorter routeSorter;
	DistanceComparator(RouteSorter routeSorter) {
		this.routeSorter = routeSorter;
	}

	@Override
	public int compare(RouteWrapper lhs, RouteWrapper rhs) {
		return lhs.getDistance() - rhs.getDistance();
	}
}
