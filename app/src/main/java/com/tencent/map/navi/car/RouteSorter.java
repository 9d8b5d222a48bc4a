/*
 * Reorders candidate routes according to the sort option in the custom route options. The caller's
 * list is sorted in place with a distance or weighted-cost comparator. Both search tasks in
 * TencentCarNaviManager pass their routes through it.
 */
package com.tencent.map.navi.car;

import com.tencent.map.route.data2.RouteWrapper;

import java.util.ArrayList;
import java.util.Collections;

public class RouteSorter {

    CarRouteCustomOptions customOptions;

    public RouteSorter(CarRouteCustomOptions customOptions) {
        this.customOptions = customOptions;
    }
    private ArrayList<RouteWrapper> sortByDistance(ArrayList<RouteWrapper> routePlans) {
        Collections.sort(routePlans, new DistanceComparator(this));
        return routePlans;
    }

    private ArrayList<RouteWrapper> sortByWeightedCost(ArrayList<RouteWrapper> routePlans) {
        Collections.sort(routePlans, new WeightedCostComparator(this));
        return routePlans;
    }

    /**
     * Returns null for null options, a null or empty list, or an unknown sort value, so callers
     * may get null instead of routes. Option 0 returns the same list unchanged.
     */
    public ArrayList<RouteWrapper> sortRoutes(ArrayList<RouteWrapper> routePlans) {
        if (this.customOptions == null || routePlans == null || routePlans.size() == 0) {
            return null;
        }
        // 0: 保持原顺序，1: 按距离，2: 按加权花费
        switch (this.customOptions.getSortOptionType()) {
            case 0:
                break;
            case 1:
                routePlans = sortByDistance(routePlans);
                break;
            case 2:
                routePlans = sortByWeightedCost(routePlans);
                break;
            default:
                return null;
        }
        return routePlans;
    }
}
