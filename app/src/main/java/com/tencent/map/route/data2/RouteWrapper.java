/*
 * Presents a RouteInfo through null-tolerant accessors, each returning null or zero when the
 * wrapped route or the field it needs is missing. Node and point lists come from the RoutePoints
 * proxy when that field is non-null. Otherwise they are built from the route's own lists.
 */
package com.tencent.map.route.data2;

import com.tencent.map.navutil.MapUtil2;
import com.tencent.map.routeguidance.model.RoutePoints;
import com.tencent.map.route.poi.PoiInfo;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteWrapper {
	public RouteInfo route = null;
	private RoutePoints proxy = null;

	public RouteWrapper(RouteInfo route) {
		this.route = route;
	}

	/**
	 * Builds guidance nodes from route.nodes, pairing each with the route point at its pointIndex;
	 * returns null if the nodes or points are absent or empty.
	 */
	public List<com.tencent.map.routeguidance.model.RouteNode> getRouteProgresses() {
		if (proxy != null) {
			return proxy.getRouteNodes();
		}
		if (route == null)
			return null;
		List<RouteNode> nodes = route.nodes;
		if (nodes == null)
			return null;
		int count = nodes.size();
		if (count <= 0)
			return null;

		ArrayList<LatLng> points = route.points;
		if (points == null)
			return null;
		int cpCount = points.size();
		if (cpCount == 0)
			return null;

		List<com.tencent.map.routeguidance.model.RouteNode> progressNodes = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			RouteNode node = nodes.get(i);
			if (node == null)
				continue;

			// Nodes whose index falls outside points are dropped; with 10 points, an index of 10
			// or -1 is skipped, so the result can be shorter than nodes.
			if (node.pointIndex < 0 || node.pointIndex >= cpCount)
				continue;
			com.tencent.map.routeguidance.model.RouteNode progressNode = new com.tencent.map.routeguidance.model.RouteNode();
			progressNode.index = node.pointIndex;
			progressNode.point = points.get(progressNode.index);
			progressNodes.add(progressNode);
		}
		return progressNodes;
	}

	// 取路线终点（to）的坐标
	public LatLng getEndPoint() {
		if (route == null)
			return null;
		PoiInfo p = route.to;
		if (p == null)
			return null;
		// The destination's point is handed to MapUtil2 without a null check of its own.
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

	/**
	 * Returns a new list holding route.points with null entries removed, so callers may change it
	 * without altering the route; returns null when there are no points.
	 */
	public List<LatLng> getRoutePoints() {
		if (proxy != null) {
			return proxy.getRoutePoints();
		}
		if (route == null)
			return null;
		ArrayList<LatLng> points = route.points;
		if (points == null)
			return null;
		int cpCount = points.size();
		if (cpCount == 0)
			return null;
		List<LatLng> result = new ArrayList<LatLng>(cpCount);
		for (int i = 0; i < cpCount; i++) {
			LatLng point = points.get(i);
			if (point == null)
				continue;

			result.add(point);
		}
		return result;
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
