/*
 * Turns a route-search reply (a CarRouteRsp JCE struct) into a RouteSearchResult and wraps it in a
 * SearchResponse. parseRouteResult can fill a missing start or destination from the request, while
 * parseRouteResultSimple has no request to fall back on. Both branch on info.type: type 94 yields
 * bounding boxes for the start roads, and type 44 yields one RouteInfo per returned route.
 * fillRoute copies the route-level fields, then fillSegments decodes the shape points
 * (parsePoints) and builds a TollRouteInfo for each segment (buildSegmentInfo). On failure, the
 * code writes an error code and message into the static SearchStatus fields before it throws, so a
 * caller that catches the exception can read the reason there.
 */
package com.tencent.map.search.route;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.routesearch.BR;
import com.tencent.map.ama.protocol.routesearch.Bound;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegmentRoadNames;
import com.tencent.map.ama.protocol.routesearch.HighRiskInfo;
import com.tencent.map.ama.protocol.routesearch.KP;
import com.tencent.map.ama.protocol.routesearch.LimitInfo;
import com.tencent.map.ama.protocol.routesearch.Park;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.ama.protocol.routesearch.SP;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.routesearch.Start_roads;
import com.tencent.map.ama.protocol.routesearch.Tip;
import com.tencent.map.ama.protocol.routesearch.Traffic;
import com.tencent.map.navutil.CoordinateUtil;
import com.tencent.map.navutil.StringUtil;
import com.tencent.map.format.DistanceFormat;
import com.tencent.map.route.poi.PoiInfo;
import com.tencent.map.route.data2.IndexedPoi;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteNamedPoi;
import com.tencent.map.route.data2.RouteNode;
import com.tencent.map.routeguidance.model.RouteGuidanceDetail;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.search.RouteSearchDataException;
import com.tencent.map.search.SearchDataSource;
import com.tencent.map.search.SearchPayload;
import com.tencent.map.search.SearchResponse;
import com.tencent.map.search.SearchStatus;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteRspParser {

	/**
	 * 根据请求信息解析路线规划的结果
	 */
	public static SearchResponse parseRouteResult(int type, SearchDataSource request, JceStruct rsp) throws Exception {

		// A null reply is rejected before the type is looked at, so it throws even for types that
		// would otherwise yield null.
		if (rsp == null) {
			throw new RouteSearchDataException("Search Data Exception !!!");
		}
		RouteSearchResult result = null;

		// Only types 4, 9 and 18 are parsed. Any other type leaves result null, and the method
		// then returns null instead of throwing.
		switch (type) {
			case 4:
			case 9:
			case 18:
				// The casts assume a car-route request and reply; any other classes throw
				// ClassCastException here.
				result = parseRouteRspWithSession((CarRouteRequest) request, (CarRouteRsp) rsp);
				break;
		}

		SearchResponse searchResult = null;
		// The Object cast lets this instanceof compile whatever RouteSearchResult's type is. A
		// payload is wrapped with status 0, and a null result falls through both checks to return
		// null.
		if ((Object) result instanceof SearchResponse) {
			searchResult = (SearchResponse) (Object) result;
		} else if (result instanceof SearchPayload) {
			searchResult = new SearchResponse(0, (SearchPayload) result);
		}
		return searchResult;
	}

	/**
	 * Both the POI and its point are required; the plain Exception thrown otherwise is caught by
	 * resolvePoi and toPoiOrNull to choose a fallback. The name comes from the query field, and
	 * addr is left unset.
	 */
	private static PoiInfo toPoiAddress(SimplePOIResultInfo simplePOIResultInfo) throws Exception {
		if (simplePOIResultInfo == null) {
			throw new Exception("SEARCH DATA EXCEPTION !!!");
		}
		if (simplePOIResultInfo.point == null) {
			throw new Exception("SEARCH DATA EXCEPTION !!!");
		}

		PoiInfo address = new PoiInfo();

		address.name = simplePOIResultInfo.query;

		address.point = new GeoPoint(simplePOIResultInfo.point.latitude, simplePOIResultInfo.point.longitude);
		address.uid = simplePOIResultInfo.uid;

		return address;
	}

	/**
	 * 解析包围盒和线段
	 * @param wktBounds 坐标串
	 * @return 点列表
	 */
	private static ArrayList<GeoPoint> parseCoordList(String wktBounds) {

		// Returns null for an empty string or for one with fewer than two comma-separated tokens.
		if (StringUtil.isEmpty(wktBounds)) {
			return null;
		}

		String[] coorStrArray = wktBounds.split(",");
		if (coorStrArray.length < 2) {
			return null;
		}

		// Integer division drops an odd trailing token, so five tokens give two points. A
		// non-numeric token makes Double.valueOf throw NumberFormatException, which propagates to
		// the caller.
		double[] xArray = new double[coorStrArray.length / 2];
		double[] yArray = new double[coorStrArray.length / 2];
		int i;
		for (i = 0; i < xArray.length; i++) {
			xArray[i] = Double.valueOf(coorStrArray[2 * i]);
			yArray[i] = Double.valueOf(coorStrArray[2 * i + 1]);
		}

		ArrayList<GeoPoint> wktBoundList = new ArrayList<GeoPoint>();

		for (i = 0; i < xArray.length; i++) {
			// 除第一个点外，坐标为相对前一点的增量（单位为 1/100）
			if (i > 0) {
				// The running sum stays a double, so fractions add up before truncation. Example:
				// "1000,2000,150,-50" gives (1000,2000) and then (1001.5,1999.5), which becomes
				// (1001,1999) at the int cast.
				xArray[i] = xArray[i - 1] + xArray[i] / 100.0;
				yArray[i] = yArray[i - 1] + yArray[i] / 100.0;
			}

			// The int cast truncates toward zero, after which CoordinateUtil turns the integer x/y
			// pair into a GeoPoint.
			GeoPoint geoPoint = CoordinateUtil.toGeoPoint((int) xArray[i], (int) yArray[i]);
			wktBoundList.add(geoPoint);
		}

		return wktBoundList;
	}

	/**
	 * 转换途经点信息
	 *
	 * @param list 途经点
	 * @return 途经点列表，无输入时为 null
	 */
	private static List<RouteNode> convertPassPoints(List<PassPtInfo> list) {
		// Null or empty input gives null instead of an empty list, so callers check for null
		// before using the result.
		if (list == null || list.size() == 0) {
			return null;
		}

		List<RouteNode> pass = new ArrayList<RouteNode>();

		PassPtInfo info;
		for (int i = 0; i < list.size(); i++) {
			info = list.get(i);
			// Entries lacking either point are skipped, so the result can be shorter than the
			// input and positions no longer line up with it.
			if (info == null || info.point == null || info.adsorbPt == null) {
				continue;
			}
			RouteNode point = new RouteNode();
			point.name = info.name;
			// point holds the adsorbPt coordinates and geoPoint holds the raw point; pointIndex
			// comes from coorstart.
			point.point = new GeoPoint(info.adsorbPt.latitude, info.adsorbPt.longitude);
			point.pointIndex = info.coorstart;
			point.geoPoint = new GeoPoint(info.point.latitude, info.point.longitude);
			pass.add(point);
		}

		return pass;
	}

	/**
	 * Returns the first valid action code, or 0 if there is none.
	 */
	private static int firstValidAction(ArrayList<Integer> actions) {
		// Scans in list order and returns the first code isValidActionCode accepts. For example,
		// [0, 9, 12] gives 12, and a null list or one with no valid code gives 0.
		if (actions == null) {
			return 0;
		}
		for (int action : actions) {
			if (isValidActionCode(action)) {
				return action;
			}
		}
		return 0;
	}

	/**
	 * Same dispatch as parseRouteResult, but it uses parseRouteRsp, so a start or destination that
	 * cannot be parsed ends up null.
	 */
	public static SearchResponse parseRouteResultSimple(int type, JceStruct rsp) throws Exception {

		if (rsp == null) {
			throw new RouteSearchDataException("Search Data Exception !!!");
		}
		RouteSearchResult result = null;

		switch (type) {
			case 4:
			case 9:
			case 18:
				result = parseRouteRsp((CarRouteRsp) rsp);
				break;
		}

		SearchResponse searchResult = null;
		if ((Object) result instanceof SearchResponse) {
			searchResult = (SearchResponse) (Object) result;
		} else if (result instanceof SearchPayload) {
			searchResult = new SearchResponse(0, (SearchPayload) result);
		}
		return searchResult;
	}

	/**
	 * Appends one TollRouteInfo per segment to routeInfo.segments. It also sets the traffic-light
	 * total, the fee, distanceInfo and the traffic triples.
	 */
	private static void fillSegments(CarRoute carRoute, RouteInfo routeInfo) {
		int size = (null == carRoute.vSegs) ? 0 : carRoute.vSegs.size();

		// Must run before the segment loop, because the last segment's end index is derived from
		// routeInfo.points.size().
		parsePoints(carRoute.coors, routeInfo);

		CarRouteSegment segment;
		TollRouteInfo route, pre = null;
		int signLightCount = 0;
		for (int i = 0; i < size; i++) {
			segment = carRoute.vSegs.get(i);
			route = new TollRouteInfo();
			route.setRoute(buildSegmentInfo(segment));
			route.setInfo(segment.textInfo);
			route.distance = segment.roadLength;
			route.setStartNum(segment.coorStart);
			route.nextName = segment.action;
			// Each segment's sign text is the previous segment's action, and it closes the
			// previous segment at its own start index. Example: starts 0, 40 and 95 with 120
			// points give end indices 40, 95 and 119.
			if (pre != null) {
				route.signText = pre.nextName;
				pre.setEndNum(route.getStartNum());
			} else {
				route.signText = "起点";
			}
			// A zero fee leaves the toll type at its default.
			if (segment.fee != 0) {
				route.setTollType(segment.fee);
			}
			// Each KP becomes a named POI in startRoads. The point is optional, so a KP without
			// one still adds an entry with only a name.
			if (null != segment.vKps) {
				int kpSize = segment.vKps.size();
				KP kp;
				route.startRoads = new ArrayList<>(kpSize);
				for (int j = 0; j < kpSize; j++) {
					kp = segment.vKps.get(j);
					RouteNamedPoi address = new RouteNamedPoi();
					address.name = kp.name;
					if (null != kp.point) {
						address.point = new GeoPoint(kp.point.latitude, kp.point.longitude);
					}
					route.startRoads.add(address);
				}
			}
			// 可停车的地点
			if (null != segment.vParks) {
				int kpSize = segment.vParks.size();
				Park park;
				route.endRoads = new ArrayList<>(kpSize);
				for (int j = 0; j < kpSize; j++) {
					park = segment.vParks.get(j);
					RouteNamedPoi address = new RouteNamedPoi();
					address.name = park.name;
					address.addr = park.addr;
					if (null != park.point) {
						address.point = new GeoPoint(park.point.latitude, park.point.longitude);
					}
					route.endRoads.add(address);
				}
			}
			// 红绿灯数目
			if (null != segment.vLights) {
				// Lights are summed across all segments and stored once, after the loop, as
				// routeInfo.trafficLightNumber.
				signLightCount += segment.vLights.size();
			}
			if (null != segment.vSps) {
				int spSize = segment.vSps.size();
				SP sp;
				route.sideRoads = new ArrayList<>(spSize);
				for (int j = 0; j < spSize; j++) {
					sp = segment.vSps.get(j);
					RouteNamedPoi address = new RouteNamedPoi();
					address.name = sp.name;
					address.poiType = sp.type;
					if (null != sp.point) {
						address.point = new GeoPoint(sp.point.latitude, sp.point.longitude);
					}
					address.label = sp.alias;
					route.sideRoads.add(address);
				}
			}

			// 路段路名
			if (null != segment.vRoadNames) {
				int roadSize = segment.vRoadNames.size();
				CarRouteSegmentRoadNames names;
				// Road-name entries without a point are dropped. Note that IndexedPoi takes the
				// longitude before the latitude.
				route.tollStations = new ArrayList<IndexedPoi>(roadSize);
				for (int j = 0; j < roadSize; j++) {
					names = segment.vRoadNames.get(j);
					if (null != names.point) {
						route.tollStations.add(new IndexedPoi(names.coorStart, names.point.longitude, names.point.latitude, names.name));
					}
				}
			}

			route.roadName = segment.roadName;
			route.direction = segment.direction;
			route.accessorialInfo = segment.accessorialInfo;
			route.end_light = segment.end_light;
			route.tollPlazaCount = segment.voice_flag;
			route.roadNumber = segment.alias;
			routeInfo.segments.add(route);
			pre = route;
		}
		routeInfo.trafficLightNumber = signLightCount;
		// Price is recorded only when the route's fee flag is positive, and a negative price is
		// clamped to 0.
		if (carRoute.fee > 0) {
			routeInfo.fee = carRoute.price < 0 ? 0 : carRoute.price;
		}
		// The last segment gets the end label and ends at the final shape point. With no points
		// parsed, that index would be -1.
		if (pre != null) {
			pre.nextName = "终点";
			pre.setEndNum(routeInfo.points.size() - 1);
		}

		// routeInfo.distance was set by fillRoute before this method was called.
		routeInfo.distanceInfo = DistanceFormat.formatDistance(routeInfo.distance);

		// 路况
		try {
			// Traffic is flattened into triples of color, from and to. For example, two Traffic
			// entries add six integers.
			if (null != carRoute.vTrafs) {
				int trafficSize = carRoute.vTrafs.size();
				Traffic traffic;
				for (int i = 0; i < trafficSize; i++) {
					traffic = carRoute.vTrafs.get(i);
					routeInfo.pointIndexes.add(traffic.color);
					routeInfo.pointIndexes.add(traffic.from);
					routeInfo.pointIndexes.add(traffic.to);
				}
			}
		} catch (Exception e) {
			// Any failure clears the whole list, so no partly filled set of triples is left
			// behind.
			routeInfo.pointIndexes.clear();
		}
	}

	/**
	 * 根据请求信息解析路线规划的结果，失败时记录错误码并抛出异常
	 */
	private static RouteSearchResult parseRouteRspWithSession(CarRouteRequest request, CarRouteRsp rsp) throws Exception {

		// errcode only mirrors what is written to SearchStatus.errorCode and is never returned.
		int errcode = 0;
		if (rsp == null) {
			throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
		}
		// Success requires iErrNo 0, a present info, and info.error 0; anything else goes to the
		// error branch.
		if (rsp.iErrNo == 0 && rsp.info != null && rsp.info.error == 0) {
			RouteSearchResult result = new RouteSearchResult();
			switch (rsp.info.type) {
				// Type 94 maps to result type 7. If start_roads is missing, the result has type 7
				// but no bounds and no rsp.
				case 94:
					result.type = 7;

					if (rsp.start_roads != null) {
						result.bounds = RouteRspParser.parseBounds(rsp.start_roads);
						result.rsp = rsp.start_roads;
					}
					break;
				case 44: {
					result.type = 2;

					// An empty route list records error 2001 with its message before throwing.
					if (rsp.vCarRoute == null || rsp.vCarRoute.isEmpty()) {
						errcode = 2001;
						SearchStatus.errorCode = errcode;
						SearchStatus.sessionKey = "返回数据无效（或空）";
						throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
					}

					// resolvePoi falls back to the request's endpoints when the reply's start or
					// destination is missing or has no name.
					PoiInfo from = resolvePoi(rsp.info.start, "start", request);
					PoiInfo to = resolvePoi(rsp.info.dest, "dest", request);
					result.hintText = rsp.nav_session_id;

					// The pass list is built once, so every RouteInfo holds the same RouteNode
					// objects.
					List<RouteNode> pass = RouteRspParser.convertPassPoints(rsp.info.pass);

					int size = rsp.vCarRoute.size();
					result.routes = new ArrayList<RouteInfo>(size);
					RouteInfo routeInfo;
					LimitInfo limit_info = rsp.limit_info;
					for (int i = 0; i < size; i++) {
						routeInfo = new RouteInfo();
						routeInfo.type = 1;
						routeInfo.from = from;
						routeInfo.to = to;
						routeInfo.hintText = rsp.nav_session_id;
						if (pass != null && pass.size() > 0) {
							routeInfo.nodes.clear();
							routeInfo.nodes.addAll(pass);
						}

						// A limit status of 1 is stored as 16; every other status is copied
						// unchanged.
						if (limit_info != null) {
							routeInfo.cameraCount = limit_info.status;
							if (routeInfo.cameraCount == 1) {
								routeInfo.cameraCount = 16;
							}
						}

						routeInfo.roadLevel = request.getRouteType();

						// fillRoute throws for a null route or one with no segments, which aborts
						// the whole parse rather than skipping that route.
						fillRoute(rsp.vCarRoute.get(i), routeInfo);
						result.routes.add(routeInfo);
					}
					result.rsp = rsp;
				}
				break;
				// An unrecognized info.type is reported as error 2001, the same as an empty route
				// list.
				default:
					errcode = 2001;
					SearchStatus.errorCode = errcode;
					SearchStatus.sessionKey = "返回数据无效（或空）";
					throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");

			}

			return result;
		} else {
			TLog.e("navisdk", 1, "rsp.iErrNo: " + rsp.iErrNo);
			// iErrNo is checked before info.error: -9000 maps to 2003, -9003 to 2002, and any
			// other value to 2999.
			if (rsp.iErrNo != 0) {
				switch (rsp.iErrNo) {
					case -9000:
						errcode = 2003;
						SearchStatus.errorCode = errcode;
						SearchStatus.sessionKey = "途经点参数错误";
						break;
					case -9003:
						errcode = 2002;
						SearchStatus.errorCode = errcode;
						SearchStatus.sessionKey = "起终点参数错误";
						break;
					default:
						errcode = 2999;
						SearchStatus.errorCode = errcode;
						SearchStatus.sessionKey = "服务器内部错误";
						break;
				}
			} else if (rsp.info != null) {
				TLog.e("navisdk", 1, "rsp.info.error: " + rsp.info.error);
				// -10 maps to 2004, 97 maps to 2005, and any other value to 2999.
				switch (rsp.info.error) {
					case -10:
						errcode = 2004;
						SearchStatus.errorCode = errcode;
						SearchStatus.sessionKey = "吸附失败";
						break;
					case 97:
						errcode = 2005;
						SearchStatus.errorCode = errcode;
						SearchStatus.sessionKey = "算路失败";
						break;
					default:
						errcode = 2999;
						SearchStatus.errorCode = errcode;
						SearchStatus.sessionKey = "服务器内部错误";
						break;
				}
			}

			throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
		}

	}

	/**
	 * 解析路线规划的结果
	 */
	private static RouteSearchResult parseRouteRsp(CarRouteRsp rsp) throws Exception {
		// Mirrors parseRouteRspWithSession without a request. Unparsable endpoints become null, no
		// limit info or road level is set, and rsp is not stored on the result. An empty route
		// list or an unknown type throws without touching SearchStatus.
		if (rsp == null) {
			throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
		}
		if (rsp.iErrNo == 0 && rsp.info != null && rsp.info.error == 0) {
			RouteSearchResult result = new RouteSearchResult();
			switch (rsp.info.type) {
				case 94:
					result.type = 7;

					if (rsp.start_roads != null) {
						result.bounds = parseBounds(rsp.start_roads);
					}
					break;
				case 44: {
					result.type = 2;

					if (rsp.vCarRoute == null || rsp.vCarRoute.size() <= 0) {
						throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
					}

					PoiInfo from = toPoiOrNull(rsp.info.start);
					PoiInfo to = toPoiOrNull(rsp.info.dest);
					result.hintText = rsp.nav_session_id;

					List<RouteNode> pass = RouteRspParser.convertPassPoints(rsp.info.pass);

					int size = rsp.vCarRoute.size();
					result.routes = new ArrayList<RouteInfo>(size);
					RouteInfo routeInfo;
					for (int i = 0; i < size; i++) {
						routeInfo = new RouteInfo();
						routeInfo.type = 1;
						routeInfo.from = from;
						routeInfo.to = to;
						routeInfo.hintText = rsp.nav_session_id;
						if (pass != null && pass.size() > 0) {
							routeInfo.nodes.clear();
							routeInfo.nodes.addAll(pass);
						}

						fillRoute(rsp.vCarRoute.get(i), routeInfo);
						result.routes.add(routeInfo);
					}
				}
				break;
				default:
					throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");

			}

			return result;
		} else {
			if (rsp.iErrNo != 0) {
				switch (rsp.iErrNo) {
					case -9000:
						SearchStatus.errorCode = 2003;
						SearchStatus.sessionKey = "途经点参数错误";
						break;
					case -9003:
						SearchStatus.errorCode = 2002;
						SearchStatus.sessionKey = "起终点参数错误";
						break;
					default:
						SearchStatus.errorCode = 2999;
						SearchStatus.sessionKey = "服务器内部错误";
						break;
				}
			} else if (rsp.info != null) {
				switch (rsp.info.error) {
					case -10:
						SearchStatus.errorCode = 2004;
						SearchStatus.sessionKey = "吸附失败";
						break;
					case 97:
						SearchStatus.errorCode = 2005;
						SearchStatus.sessionKey = "算路失败";
						break;
					default:
						SearchStatus.errorCode = 2999;
						SearchStatus.sessionKey = "服务器内部错误";
						break;
				}
			}

			throw new RouteSearchDataException("SEARCH DATA EXCEPTION !!!");
		}
	}

	/**
	 * 解析起终点信息，缺失时使用请求中的起终点
	 */
	private static PoiInfo resolvePoi(SimplePOIResultInfo poi, String type, CarRouteRequest request) {
		// If the reply's POI parses but has no name, the reply's point is kept and name, addr and
		// uid come from the request. If parsing throws, the request POI's copyBasicInfo is used
		// instead. Any type other than "start" or "dest" returns the parsed POI unchanged, or null
		// if parsing failed.
		PoiInfo poiInfo = null;
		try {
			poiInfo = toPoiAddress(poi);
			if (StringUtil.isEmpty(poiInfo.name)) {
				if ("start".equals(type)) {
					poiInfo.name = request.getFrom().name;
					poiInfo.addr = request.getFrom().addr;
					poiInfo.uid = request.getFrom().uid;
				} else if ("dest".equals(type)) {
					poiInfo.name = request.getTo().name;
					poiInfo.addr = request.getTo().addr;
					poiInfo.uid = request.getTo().uid;
				}
			}
		} catch (Exception e) {

			if ("start".equals(type)) {
				poiInfo = request.getFrom().copyBasicInfo();
			} else if ("dest".equals(type)) {
				poiInfo = request.getTo().copyBasicInfo();
			}
		}

		return poiInfo;
	}

	/**
	 * Swallows toPoiAddress's exception and returns null, for callers with no request to fall back
	 * on.
	 */
	private static PoiInfo toPoiOrNull(SimplePOIResultInfo poi) {
		try {
			return toPoiAddress(poi);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 解析单条路线的各路段
	 */
	private static void fillRoute(CarRoute route, RouteInfo routeInfo) throws Exception {

		// Preconditions are a non-null route with at least one segment; otherwise a plain
		// Exception ends the caller's whole parse.
		if (route == null) {
			throw new Exception("SEARCH DATA EXCEPTION !!!");
		}

		if (route.vSegs == null || route.vSegs.size() <= 0) {
			throw new Exception("SEARCH DATA EXCEPTION !!!");
		}
		routeInfo.description = "";
		routeInfo.distance = route.distance;
		routeInfo.time = route.time;
		routeInfo.selectedIndex = route.traffic_overview;
		routeInfo.hasTraffic = false;
		routeInfo.trafficLevel = route.fee;
		routeInfo.setRouteId(route.routeid);
		routeInfo.routeTag = route.tag;

		// A null keyroads list leaves routeInfo.roadNames as it was.
		ArrayList<String> keyroads = route.vKeyroads;
		String[] names;
		int i;
		if (null != keyroads) {
			names = new String[keyroads.size()];
			for (i = 0; i < names.length; i++) {
				names[i] = route.vKeyroads.get(i);
			}
			routeInfo.roadNames = names;
		}
		HighRiskInfo tHighRisk = route.tHighRisk;
		if (tHighRisk != null) {
			routeInfo.mode = tHighRisk.dest_in_risk;
		}
		if (route.args != null) {
			routeInfo.args = route.args;
		}
		if (route.route_tips != null) {
			routeInfo.highwayCount = route.route_tips.closed_road_position_mask;
		}

		// Runs last because fillSegments formats routeInfo.distance, which is set above.
		fillSegments(route, routeInfo);
	}

	/**
	 * 解析路线
	 */
	private static void parsePoints(String wktBounds, RouteInfo routeInfo) {

		// Decodes the shape string the same way as parseCoordList, appending LatLng values to
		// routeInfo.points. Empty or too-short input leaves the points untouched.
		if (StringUtil.isEmpty(wktBounds)) {
			return;
		}

		String[] coorStrArray = wktBounds.split(",");
		if (coorStrArray.length < 2) {
			return;
		}

		double[] xArray = new double[coorStrArray.length / 2];
		double[] yArray = new double[coorStrArray.length / 2];
		int i;
		for (i = 0; i < xArray.length; i++) {
			xArray[i] = Double.valueOf(coorStrArray[2 * i]);
			yArray[i] = Double.valueOf(coorStrArray[2 * i + 1]);
		}

		for (i = 0; i < xArray.length; i++) {
			// 除第一个点外，坐标为相对前一点的增量（单位为 1/100）
			if (i > 0) {
				xArray[i] = xArray[i - 1] + xArray[i] / 100.0;
				yArray[i] = yArray[i - 1] + yArray[i] / 100.0;
			}

			LatLng latLng = CoordinateUtil.toLatLng((int) xArray[i], (int) yArray[i]);
			routeInfo.points.add(latLng);
		}
	}

	/*
	 * 解析段落信息
	 */
	private static RouteGuidanceDetail buildSegmentInfo(CarRouteSegment sInfo) {
		// Copies a segment's scalar guidance fields, its first valid intersection action, its view
		// URLs and its arrow hints into a new RouteGuidanceDetail.
		int i;
		RouteGuidanceDetail segmentInfo = new RouteGuidanceDetail();

		segmentInfo.intersection = firstValidAction(sInfo.vIntersections);

		segmentInfo.limheight = sInfo.limheight;

		segmentInfo.limspeed = sInfo.limspeed;

		segmentInfo.maxlanes = sInfo.maxlanes;

		segmentInfo.minlanes = sInfo.minlanes;

		segmentInfo.roadType = sInfo.grade_id;

		segmentInfo.actionLength = sInfo.action_length;

		segmentInfo.roadWidth = sInfo.roadwidth;

		segmentInfo.enterAction = sInfo.enter_action;

		segmentInfo.formId = sInfo.form_id;

		segmentInfo.prevInterDist = sInfo.prev_inter_dist;

		if (sInfo.vTips != null) {
			Tip t;
			for (i = 0; i < sInfo.vTips.size(); i++) {
				t = sInfo.vTips.get(i);
				// Only tips of type 4 that have a non-empty view_url are collected.
				if (t.tips_type == 4 && !StringUtil.isEmpty(t.view_url)) {
					segmentInfo.stringList.add(t.view_url);
				}
			}
		}

		segmentInfo.accessoryInfo = sInfo.accessorialInfo;

		segmentInfo.counter = sInfo.ss_type;

		segmentInfo.tsection = sInfo.tsection;

		if (sInfo.vBrs != null) {
			BR br;
			for (i = 0; i < sInfo.vBrs.size(); i++) {
				br = sInfo.vBrs.get(i);
				RouteGuidanceDetail.ArrowHint arrowhint = new RouteGuidanceDetail.ArrowHint();
				arrowhint.pattern = br.pattern;
				arrowhint.arrow = br.arrow;
				// The arrow point is optional; a hint without one is still added.
				if (null != br.point) {
					arrowhint.point = new GeoPoint(br.point.latitude, br.point.longitude);
				}
				arrowhint.type = br.type;
				segmentInfo.arrowList.add(arrowhint);
			}
		}
		return segmentInfo;
	}

	/**
	 * 解析起点道路的包围盒
	 *
	 * @param start_roads 起点roads
	 * @return 各包围盒的点列表
	 */
	private static ArrayList<ArrayList<GeoPoint>> parseBounds(Start_roads start_roads) {
		// Null input or a null vBounds gives null. Bounds that are empty or too short are skipped,
		// so the result can be an empty list.
		if (start_roads == null || start_roads.vBounds == null) {
			return null;
		}

		ArrayList<ArrayList<GeoPoint>> vectorWktBounds = new ArrayList<ArrayList<GeoPoint>>();

		Bound bounds;
		ArrayList<GeoPoint> coorList;
		for (int i = 0; i < start_roads.vBounds.size(); i++) {
			bounds = start_roads.vBounds.get(i);
			if (bounds != null && !StringUtil.isEmpty(bounds.coors)) {
				coorList = parseCoordList(bounds.coors);
				if (coorList != null) {
					vectorWktBounds.add(coorList);
				}
			}
		}

		return vectorWktBounds;
	}

	private static boolean isValidActionCode(int actionCode) {
		// Accepts the union of these ranges; for example, 9, 18, 50 and 70 are rejected. Because 0
		// is rejected, firstValidAction's 0 fallback cannot be mistaken for a real code.
		return (actionCode >= 1 && actionCode <= 8) || (actionCode >= 10 && actionCode <= 17) || (actionCode >= 20 && actionCode <= 27) ||
				(actionCode >= 30 && actionCode <= 38) || (actionCode >= 40 && actionCode <= 48) || (actionCode >= 51 && actionCode <= 66) ||
				(actionCode >= 81 && actionCode <= 89);
	}
}
