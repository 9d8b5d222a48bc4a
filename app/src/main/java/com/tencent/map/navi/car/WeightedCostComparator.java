/*
 * Orders routes by ascending weighted cost, reading the weights from the owning RouteSorter's
 * customOptions on every comparison, so those options must be non-null while sorting.
 */
package com.tencent.map.navi.car;

import com.tencent.map.route.data2.RouteWrapper;

import java.util.Comparator;

class WeightedCostComparator implements Comparator<RouteWrapper> {
	final RouteSorter routeSorter;
	WeightedCostComparator(RouteSorter routeSorter) {
		this.routeSorter = routeSorter;
	}
	
	/**
	 * For example, 5000 m with priceLow 2, time 10 with priceHigh 1 and fee 3 give 5*2 + 10*1 + 3
	 * = 23, and the lower cost sorts first.
	 */
	@Override
	public int compare(RouteWrapper lhs, RouteWrapper rhs) {
		// 距离按公里计
		float leftCost = lhs.getDistance() * 0.001F
				* this.routeSorter.customOptions.getPriceLow() + lhs.getTime()
				* this.routeSorter.customOptions.getPriceHigh() + lhs.getFee();
		float rightCost = rhs.getDistance() * 0.001F
				* this.routeSorter.customOptions.getPriceLow() + rhs.getTime()
				* this.routeSorter.customOptions.getPriceHigh() + rhs.getFee();
		// The exact costs are compared, so cost gaps under 1, such as 0.7, still order routes.
		return Float.compare(leftCost, rightCost);
	}
}
