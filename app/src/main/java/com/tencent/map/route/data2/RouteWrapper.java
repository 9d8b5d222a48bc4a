package com.tencent.map.route.data2;

import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.routeguidance.model.RoutePoints;
import com.tencent.map.route.poi.PoiInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteWrapper {
	public RouteInfo route = null;
	/**
	 * When non-null, proxy supplies the route nodes and points instead of route.
	 */
	private RoutePoints proxy = null;

	public RouteWrapper(RouteInfo route) {
		this.route = route;
	}

	/**
	 * Returns null when route, its nodes or its points are missing or empty. Otherwise it returns
	 * a list, which may be empty.
	 */
	public List<com.tencent.map.routeguidance.model.RouteNode> getRouteProgresses() {
		if (proxy != null) {
			return proxy.getRouteNodes();
		}
		if (route == null)
			return null;
		List<RouteNode> na = route.nodes;
		if (na == null)
			return null;
		int count = na.size();
		if (count <= 0)
			return null;

		ArrayList<LatLng> cp = route.points;
		if (cp == null)
			return null;
		int cpCount = cp.size();
		if (cpCount == 0)
			return null;

		List<com.tencent.map.routeguidance.model.RouteNode> pl = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			RouteNode n = na.get(i);
			if (n == null)
				continue;

			// Nodes that index outside points are dropped: with 10 points, indexes -1 and 10 are
			// skipped.
			if (n.pointIndex < 0 || n.pointIndex >= cpCount)
				continue;
			com.tencent.map.routeguidance.model.RouteNode p = new com.tencent.map.routeguidance.model.RouteNode();
			p.index = n.pointIndex;
			p.point = cp.get(p.index);
			pl.add(p);
		}
		return pl;
	}

	// 取路线终点（to）的坐标
	public LatLng getStartPoint() {
		// Returns null when route or its to POI is null.
		if (route == null)
			return null;
		PoiInfo p = route.to;
		if (p == null)
			return null;
		return MapUtil2.toLatLng(p.point);
	}

	public String getRouteTag() {
		if (route == null)
			return null;
		return route.routeTag;
	}

	public ArrayList<Integer> getPointIndexes() {
		if (route == null)
			return null;
		// Returns the route's own list, so changes made through it change the route.
		return route.pointIndexes;
	}

	public int getDistance() {
		if (route == null)
			return 0;
		return route.distance;
	}

	public String getDistanceInfo() {
		if (route == null)
			return null;
		return route.distanceInfo;
	}

	public int getFee() {
		if (route == null)
			return 0;
		return route.fee;
	}

	public String getRouteId() {
		if (route == null)
			return null;
		return route.getRouteId();
	}

	public List<LatLng> getRoutePoints() {
		if (proxy != null) {
			return proxy.getRoutePoints();
		}
		if (route == null)
			return null;
		ArrayList<LatLng> cp = route.points;
		if (cp == null)
			return null;
		int cpCount = cp.size();
		if (cpCount == 0)
			return null;
		// A new list sized to points. Null entries are skipped, so it may come out shorter.
		List<LatLng> na = new ArrayList<LatLng>(cpCount);
		for (int i = 0; i < cpCount; i++) {
			LatLng p = cp.get(i);
			if (p == null)
				continue;

			na.add(p);
		}
		return na;
	}

	public int getTime() {
		if (route == null)
			return 0;
		return route.time;
	}

	public int getTrafficLightNumber() {
		if (route == null)
			return 0;
		return route.trafficLightNumber;
	}
}
