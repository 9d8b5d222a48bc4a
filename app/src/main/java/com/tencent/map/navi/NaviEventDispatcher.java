/*
 * Moves navigation events from whatever thread calls the dispatch methods onto the Android main
 * thread. Each dispatch method packs its arguments into a Message (a what code, arg1/arg2, obj,
 * and in one case a Bundle) and posts it to a Handler bound to the main Looper. MessageHandler
 * then unpacks each message by its what code and forwards it to the naviCallback, the naviUi
 * listener, or each registered INaviView. init() must run first, because every posting method
 * drops its event while handler is null. Remaining distance and time from the latest navigation
 * data are cached and stamped onto later attached-location updates.
 */
package com.tencent.map.navi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.guidance.GuidanceAction;
import com.tencent.map.guidance.MatchedPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.route.data2.RawCoordinate;
import com.tencent.map.route.data2.RouteHint;
import com.tencent.map.route.data2.RouteInfo;
import com.tencent.map.route.data2.RouteMarker;
import com.tencent.map.route.data2.RouteProgress;
import com.tencent.map.ui.NaviListener;
import com.tencent.map.ui.NaviOverlayMarker;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

class NaviEventDispatcher {

	/**
	 * The listener fields are read only when a message is handled, not when it is sent. Replacing
	 * or clearing a listener therefore also affects messages already queued.
	 */
	private TencentNaviCallback naviCallback;
	private NaviOverlayMarker guideUi;
	private NaviListener naviUi;
	private Handler handler;

	/**
	 * Views that receive broadcast events. The list is null until init(), holds each view at most
	 * once, and is iterated on the main thread.
	 */
	private ArrayList<INaviView> naviViews;

	/**
	 * Cached from the most recent navigation-data message and copied into each attached-location
	 * update handled afterwards.
	 */
	private int mLeftDistance;
	private int mLeftTime;
	/**
	 * Blocks attached-location forwarding until at least one navigation-data message has been
	 * handled, so the cached distance and time are never the initial zeros. Nothing in this class
	 * sets it back to false.
	 */
	private boolean hasNaviData = false;

	/**
	 * Safe to call more than once: each object is created only while still null. A repeated call
	 * therefore keeps queued messages and registered views. Binding to the main Looper makes
	 * handleMessage run on the UI thread whichever thread posts.
	 */
	public void init() {
		if (handler == null) {
			handler = new MessageHandler(Looper.getMainLooper());
		}
		if (naviViews == null) {
			naviViews = new ArrayList<INaviView>();
		}
	}

	/**
	 * Ignored before init(), because naviViews is still null then. The contains check stops a view
	 * from being added twice and so notified twice per event.
	 */
	public void addNaviView(INaviView view) {
		if (view != null && naviViews != null && !naviViews.contains(view)) {
			naviViews.add(view);
		}
	}

	public void removeNaviView(INaviView view) {
		if (view != null && naviViews != null && naviViews.contains(view)) {
			naviViews.remove(view);
		}
	}

	/**
	 * Also drops naviUi, but only when at least one view was registered. With an empty list,
	 * naviUi stays set.
	 */
	public void removeAllNaviViews() {
		if (naviViews != null && naviViews.size() > 0) {
			naviViews.clear();
			naviUi = null;
		}
	}

	public void setNaviCallback(TencentNaviCallback naviCallback) {
		this.naviCallback = naviCallback;
	}

	public void setGuideUi(NaviOverlayMarker guideUi) {
		this.guideUi = guideUi;
	}

	public void setNaviUi(NaviListener naviUi) {
		this.naviUi = naviUi;
	}

	/**
	 * 到达目的地
	 */
	void dispatchArrivedDestination(String routeId) {
		// Sends only the what code; routeId is not carried, so the handler cannot tell which route
		// arrived.
		if (handler != null) {
			handler.sendEmptyMessage(NAV_EVENT_ARRIVED_DEST);
		}
	}

	void dispatchStateFlag(boolean flag) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.arg1 = (flag ? 1 : 0);
			msg.what = NAV_STATE_FLAG;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 路线信息
	 */
	void dispatchRouteInfo(RouteInfo routeInfo) {
		// Shares its what code with dispatchRouteInfoList. The handler tells the two apart by the
		// runtime type of obj: a RouteInfo goes to onRouteSearched.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = routeInfo;
			msg.what = UI_EVENT_ROUTE_SEARCHED;
			handler.sendMessage(msg);
		}
	}

	/**
	 * A List in obj goes to onRouteSectionsUpdated, with routeCount carried in arg1; for example,
	 * a list of three routes with routeCount 3 reaches the listener as (list, 3).
	 */
	void dispatchRouteInfoList(List<RouteInfo> routeInfo, int routeCount) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = routeInfo;
			msg.arg1 = routeCount;
			msg.what = UI_EVENT_ROUTE_SEARCHED;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 位置匹配结果更新
	 */
	void dispatchMatchedLocation(String routeId, MatchedPoint matchedPoint, GuidanceAction guidanceAction) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			// The array order (matched point at index 0, guidance action at index 1) must match
			// the indexes the handler reads back.
			msg.obj = new Object[] { matchedPoint, guidanceAction };
			msg.what = NAV_EVENT_MATCHED_LOCATION;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 到达一个途经点
	 */
	void dispatchPassedWayPoint(String routeId, int index) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.arg1 = index;
			msg.what = NAV_EVENT_PASSED_WAY_POINT;
			handler.sendMessage(msg);
		}
	}

	void dispatchNavigationData(String routeId, NavigationData navigationData) {
		// A null navigationData is dropped here because the handler dereferences it without a
		// check.
		if (handler != null && navigationData != null) {
			Message msg = handler.obtainMessage();
			msg.obj = navigationData;
			msg.what = NAV_EVENT_NAVIGATION_DATA;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 显示放大的路口图
	 */
	void dispatchEnlargedIntersection(String routeId, Bitmap intersectionBitmap) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = intersectionBitmap;
			msg.what = UI_EVENT_ENLARGED_INTERSECTION;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 隐藏放大的路口图
	 */
	void dispatchHideEnlargedIntersection(String routeId) {
		if (handler != null) {
			handler.sendEmptyMessage(UI_EVENT_HIDE_ENLARGED_INTERSECTION);
		}
	}

	/**
	 * 汽车图标
	 */
	void dispatchBitmapAt(String routeId, LatLng latlong, Bitmap icon) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			// Icon at index 0 and position at index 1, matching the car-marker case in the
			// handler.
			msg.obj = new Object[] { icon, latlong };
			msg.what = UI_EVENT_SHOW_CAR_MARKER;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 显示引导道路
	 */
	void dispatchGuidedLane(String routeId, RouteMarker marker) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = marker;
			msg.what = UI_EVENT_SHOW_GUIDED_LANE;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 隐藏引导道路
	 */
	void dispatchHideGuidedLane(String routeId) {
		if (handler != null) {
			handler.sendEmptyMessage(UI_EVENT_HIDE_GUIDED_LANE);
		}
	}

	void dispatchModelInfo(String routeId, RawCoordinate msg) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.obj = msg;
			message.what = 1019;
			handler.sendMessage(message);
		}
	}

	// 界面事件 //

	/**
	 * 路线重绘
	 */
	void dispatchRouteLines(String routeId, ArrayList<LatLng> points, ArrayList<Integer> collS, ArrayList<Integer> viaS) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			// Unlike the other methods, routeId travels in a Bundle under the key "routeId", and
			// the handler reads that same key back.
			Bundle bundle = new Bundle();
			bundle.putString("routeId", routeId);
			msg.setData(bundle);
			// Read back in this order as line, cols and vias.
			msg.obj = new Object[] { points, collS, viaS };
			msg.what = UI_EVENT_ROUTE_LINES;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 道路属性
	 */
	void dispatchRoadType(String routeId, RouteHint routeHint) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = routeHint;
			msg.what = UI_EVENT_ROAD_TYPE;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 路况伸缩
	 */
	void onUpdateTraffic(String routeId, int totalLength, int offset, ArrayList<LatLng> linePoints, ArrayList<TrafficItem> trafficstates, boolean moveScreen) {
		// Logged before the handler check, so the line appears even when the event is dropped.
		TLog.d("navisdk", 2, "onUpdateTraffic totalDistance: " + totalLength + ", remainDistance: " + offset);
		if (handler != null) {
			Message msg = handler.obtainMessage();
			// Slot 1 holds trafficstates and slot 2 linePoints, the reverse of the parameter
			// order; the handler reads them back by these slots. moveScreen is boxed to Boolean
			// here and unboxed there. totalLength and offset ride in arg1 and arg2.
			msg.obj = new Object[] { routeId, trafficstates, linePoints, moveScreen };
			msg.arg1 = totalLength;
			msg.arg2 = offset;
			msg.what = UI_EVENT_UPDATE_TRAFFIC;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 切换静音
	 */
	void dispatchMuteChanged(boolean mute) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			// Encoded as 1/0; the handler turns it back into a boolean by comparing arg1 with 1.
			msg.arg1 = mute ? 1 : 0;
			msg.what = UI_EVENT_MUTE_CHANGED;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 信号强度
	 */
	void onGpsRssiChanged(int rssi) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.arg1 = rssi;
			msg.what = UI_EVENT_GPS_RSSI_CHANGED;
			handler.sendMessage(msg);
		}
	}

	void dispatchEventPoint(String routeId, LatLng latlong, int index, int route_index) {
	}

	void dispatchSectionInfo(String routeId, int index, LatLng latlong) {
	}

	void dispatchPause(String routeId) {
		if (handler != null) {
			handler.sendEmptyMessage(1014);
		}
	}

	void dispatchPointEvent(String routeId) {
		if (handler != null) {
			// Code 1009 is handled as onNaviPrepared on naviUi.
			handler.sendEmptyMessage(1009);
		}
	}

	void dispatchRouteReset(String routeId) {
		if (handler != null) {
			// Code 1010 is handled as onNaviCleared on naviUi.
			handler.sendEmptyMessage(1010);
		}
	}

	void dispatchFinish(String routeId) {
		if (handler != null) {
			// Code 1016 is handled as onIntersectionHidden on naviUi.
			handler.sendEmptyMessage(1016);
		}
	}

	void dispatchBlocked(String routeId) {
	}

	void dispatchLimit(String routeId) {
	}

	void dispatchMode(String routeId) {
		if (handler != null) {
			handler.sendEmptyMessage(1020);
		}
	}

	void onFollowRouteClick(String routeId, ArrayList<LatLng> routeline) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.obj = new Object[] { routeId, routeline };
			msg.what = MSG_FOLLOW_ROUTE_CLICK;
			handler.sendMessage(msg);
		}
	}

	void onUpdateAttachedLocation(AttachedLocation location) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.obj = location;
			message.what = UI_EVENT_UPDATE_ATTACHEDLOCATION;
			handler.sendMessage(message);
		}
	}

	void onNavStateChanged(boolean overView) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			// Boxed to Boolean. The handler casts it back and passes it to
			// naviUi.onNightModeChanged.
			message.obj = overView;
			message.what = UI_EVENT_NAV_STATE_CHANGE;
			handler.sendMessage(message);
		}
	}

	/**
	 * Not posted: it runs on the caller's thread and returns the callback's result directly. It
	 * returns 0 when naviTts is null or no callback is set.
	 */
	int onVoiceBroadcast(NaviTts naviTts) {
		if (naviTts == null) {
			return 0;
		}
		if (naviCallback != null) {
			return naviCallback.onVoiceBroadcast(naviTts);
		}
		return 0;
	}

	void onStartNavi() {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = TENCENT_NAVI_START;
			handler.sendMessage(message);
		}
	}

	void onStopNavi() {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = TENCENT_NAVI_STOP;
			handler.sendMessage(message);
		}
	}
	void onOffRoute() {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = NAV_EVENT_OFF_ROUTE;
			handler.sendMessage(message);
		}
	}

	/**
	 * Non-static so it can read and update the outer listener fields and cached navigation values;
	 * every case runs on the main thread.
	 */
	private class MessageHandler extends Handler {

		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case UI_EVENT_ROUTE_SEARCHED: {// 1001
				// instanceof is false for null, so a message with null obj matches neither branch
				// and is ignored.
				if (msg.obj instanceof RouteInfo) {
					RouteInfo routeInfo = (RouteInfo) msg.obj;
					if (routeInfo != null) {
						if (naviUi != null) {
							naviUi.onRouteSearched(routeInfo);
						}
					}
				} else if (msg.obj instanceof List) {
					int index = msg.arg1;
					if (naviUi != null) {
						naviUi.onRouteSectionsUpdated((List) msg.obj, index);
					}
				}
			}
				break;
			case NAV_EVENT_MATCHED_LOCATION: {// 1002
				// Converts the guidance MatchedPoint into the route-data MatchedPoint field by
				// field. matchedPoint stays null when no match was sent.
				Object[] objects = (Object[]) msg.obj;
				if (objects != null) {
					MatchedPoint matchedLocation = (MatchedPoint) objects[0];
					GuidanceAction guidAction = (GuidanceAction) objects[1];
					com.tencent.map.route.data2.MatchedPoint matchedPoint = null;
					RouteProgress routeProgress = null;
					if (matchedLocation != null) {
						matchedPoint = new com.tencent.map.route.data2.MatchedPoint();
						matchedPoint.setValidAttach(matchedLocation.validAttach);
                        matchedPoint.setLocation(matchedLocation.location);
						matchedPoint.setAttached(matchedLocation.attached);
						matchedPoint.setSegmentIndex(matchedLocation.segmentIndex);
						matchedPoint.setPrePointIndex(matchedLocation.prePointIndex);
						matchedPoint.setRoadDirection(matchedLocation.roadDirection);
						matchedPoint.setAcceleration(matchedLocation.distance);
						matchedPoint.setVelocity(matchedLocation.velocity);
						matchedPoint.setTime(matchedLocation.timestamp);
					}
					// Progress is built only for a validly attached match that has a guidance
					// action. Otherwise naviUi receives a null progress alongside the point.
					if (guidAction != null && matchedPoint != null && matchedPoint.isValidAttach()) {
						routeProgress = new RouteProgress();
						routeProgress.setSegmentIndex(guidAction.segmentIndex);
						routeProgress.setPointIndex(guidAction.pointIndex);
						routeProgress.setOffset(guidAction.intersection);
						routeProgress.setRemainDistance(guidAction.actionLength);
						routeProgress.setDistance(guidAction.distance);
					}
					// Called even when both values are null, so the listener must accept nulls.
					if (naviUi != null) {
						naviUi.onNaviRouteChanged(matchedPoint, routeProgress);
					}
				}
			}
				break;
			case MSG_FOLLOW_ROUTE_CLICK: {//1031
				// Index 0 must be the route id and index 1 the point list, as packed by
				// onFollowRouteClick.
				if (msg.obj instanceof Object[]) {
					Object objects[] = (Object[]) msg.obj;
					String routeId = (String) objects[0];
					@SuppressWarnings("unchecked")
					ArrayList<LatLng> line = (ArrayList<LatLng>) objects[1];
					if (naviCallback != null) {
						naviCallback.onFollowRouteClick(routeId, line);
					}
				}
				break;
			}
			case NAV_EVENT_ARRIVED_DEST: {// 1003
				if (naviCallback != null) {
					naviCallback.onArrivedDestination();
				}
				break;
			}
			case NAV_EVENT_OFF_ROUTE: {
				if (naviCallback != null) {
					naviCallback.onOffRoute();
				}
				break;
			}
			case NAV_EVENT_PASSED_WAY_POINT:// 1008
				if (naviCallback != null) {
					// The way-point index travels in arg1, as set by dispatchPassedWayPoint.
					int index = msg.arg1;
					naviCallback.onPassedWayPoint(index);
				}
				break;

			case UI_EVENT_GPS_RSSI_CHANGED:{ // 1007
                // The same rssi value is delivered to every registered view; a null entry is
                // skipped.
                if (naviViews != null) {
                    for (INaviView view : naviViews) {
                        if (view != null) {
                            view.onGpsRssiChanged(msg.arg1);
                        }
                    }
                }
                break;
            }
			case UI_EVENT_MUTE_CHANGED:// 1006
				if (naviUi != null) {
					naviUi.onVoiceToggled(msg.arg1 == 1);
				}
				break;

			case UI_EVENT_ROAD_TYPE:// 1023
				// Precondition: a non-null hint whose segmentIndexes has at least one element.
				// Only the first element is forwarded as the road type; for indexes [3, 7] the
				// callback receives 3.
				RouteHint routeHint = (RouteHint) msg.obj;
				int roadType = routeHint.segmentIndexes.get(0);
				if (naviCallback != null) {
					naviCallback.onUpdateRoadType(roadType);
				}
				break;
			case UI_EVENT_ROUTE_LINES:// 1022
				Object linePayload = msg.obj;
				if (linePayload instanceof Object[]) {
					Object lineData[] = (Object[]) linePayload;
					// Starts as an empty string and is replaced by the Bundle value when the
					// message carries data.
					String routeId = "";
					Bundle data = msg.getData();
					if (data != null) {
						routeId = data.getString("routeId");
					}
					if (lineData != null) {
						@SuppressWarnings("unchecked")
						ArrayList<LatLng> line = (ArrayList<LatLng>) lineData[0];
						@SuppressWarnings("unchecked")
						ArrayList<Integer> cols = (ArrayList<Integer>) lineData[1];
						@SuppressWarnings("unchecked")
						ArrayList<Integer> vias = (ArrayList<Integer>) lineData[2];
						if (naviUi != null) {
							naviUi.onTrafficUpdated(routeId, line, cols, vias);
						}
					}
				}
				break;
			case UI_EVENT_UPDATE_TRAFFIC:// 10221
				Object trafficPayload = msg.obj;
				if (trafficPayload instanceof Object[]) {
					Object trafficData[] = (Object[]) trafficPayload;
					String routeId = (String) trafficData[0];
					// Unboxing requires index 3 to hold a non-null Boolean, which onUpdateTraffic
					// always supplies.
					boolean moveScreen = (Boolean) trafficData[3];
					@SuppressWarnings("unchecked")
					ArrayList<TrafficItem> trafficstates = (ArrayList<TrafficItem>) trafficData[1];
					@SuppressWarnings("unchecked")
					ArrayList<LatLng> linePoints = (ArrayList<LatLng>) trafficData[2];
					// totalLength and offset come back from arg1 and arg2 without any conversion.
					int totalLength = msg.arg1;
					int offset = msg.arg2;
                    if (naviViews != null) {
                        for (INaviView view : naviViews) {
                            if (view != null) {
                                view.onUpdateTraffic(routeId, totalLength, offset, linePoints, trafficstates, moveScreen);
                            }
                        }
                    }
				}
				break;
			case UI_EVENT_SHOW_CAR_MARKER: {// 1015
				// Cast without a type check: this case relies on dispatchBitmapAt having posted an
				// Object array.
				Object markerData[] = (Object[]) msg.obj;
				if (markerData != null) {
					Bitmap icon = (Bitmap) markerData[0];
					LatLng latlong = (LatLng) markerData[1];
					if (naviUi != null) {
						naviUi.onShowCarMarker(icon, latlong);
					}
				}
				break;
			}
			case UI_EVENT_SHOW_GUIDED_LANE: { // 1017
				// getIcon is called once per registered view, so a null marker fails only when at
				// least one view is registered.
				RouteMarker routeMarker = (RouteMarker) msg.obj;
				if (naviViews != null) {
                    for (INaviView view : naviViews) {
                        if (view != null) {
                            view.onShowGuidedLane(routeMarker.getIcon());
                        }
                    }
                }
			}
				break;
			case UI_EVENT_HIDE_GUIDED_LANE: { // 1018
                if (naviViews != null) {
                    for (INaviView view : naviViews) {
                        if (view != null) {
                            view.onHideGuidedLane();
                        }
                    }
                }
			}
				break;
			case UI_EVENT_ENLARGED_INTERSECTION: { // 1011
				// The bitmap is passed to each view as-is, including null.
				Bitmap intersectionBitmap = (Bitmap) msg.obj;
				if (naviViews != null) {
					for (INaviView naviView : naviViews) {
						if (naviView != null) {
							naviView.onShowEnlargedIntersection(intersectionBitmap);
						}
					}
				}
			}
				break;
			case UI_EVENT_HIDE_ENLARGED_INTERSECTION: {// 1012
				if (naviViews != null) {
					for (INaviView naviView : naviViews) {
						if (naviView != null) {
							naviView.onHideEnlargedIntersection();
						}
					}
				}
			}
				break;
			case 1009: {
				if (naviUi != null) {
					naviUi.onNaviPrepared();
				}
			}
				break;
			case 1010:
				if (naviUi != null) {
					naviUi.onNaviCleared();
				}
				break;
			case 1016: {// 1016
				if (naviUi != null) {
					naviUi.onIntersectionHidden();
				}
			}
				break;
			case TENCENT_NAVI_START: {
				if (naviUi != null) {
					naviUi.onStartNavi();
				}
				break;
			}
			case TENCENT_NAVI_STOP: {
				if (naviUi != null) {
					naviUi.onStopNavi();
				}
				break;
			}
			case UI_EVENT_NAV_STATE_CHANGE:
				// Unboxing requires obj to be a non-null Boolean, which onNavStateChanged always
				// supplies.
				boolean isNight = (Boolean) msg.obj;
				if (naviUi != null) {
					naviUi.onNightModeChanged(isNight);
				}
				break;
			case UI_EVENT_UPDATE_ATTACHEDLOCATION:
				// The location is stamped with the cached values before the gate check. For
				// example, after navigation data with leftDistance 1200 and leftTime 300, this
				// location carries 1200 and 300.
				AttachedLocation location = (AttachedLocation) msg.obj;
				location.setLeftDistance(mLeftDistance);
				location.setLeftTime(mLeftTime);
				// Forwarded only once hasNaviData is true; earlier locations are stamped but not
				// delivered.
				if (naviCallback != null && hasNaviData) {
					naviCallback.onUpdateAttachedLocation(location);
				}
                break;
			case NAV_EVENT_NAVIGATION_DATA: {
				// Caches remaining distance and time for later attached-location updates before
				// broadcasting the data to each view. Because of this, data always updates the
				// cache even when no view is registered.
				NavigationData data = (NavigationData) msg.obj;
				mLeftDistance = data.getLeftDistance();
				mLeftTime = data.getLeftTime();
				hasNaviData = true;
				if (naviViews != null) {
					for (INaviView view : naviViews) {
						if (view != null) {
							view.onUpdateNavigationData(data);
						}
					}
				}
			}
				break;
			default:
				// 1005, 1014, 1019 and 1020 are sent but not handled here
				break;
			}
		}
	}

	/**
	 * What codes that pair each dispatch method with its handler case. Values must stay distinct
	 * because the switch branches on them. Some codes (1009, 1010, 1014, 1016, 1019, 1020) are
	 * written as bare literals in the methods and the switch, so a change to those must be made in
	 * both places.
	 */
	static final int NAV_EVENT_MATCHED_LOCATION = 1002;
	static final int UI_EVENT_HIDE_ENLARGED_INTERSECTION = 1012;
	static final int UI_EVENT_ENLARGED_INTERSECTION = 1011;
	static final int UI_EVENT_GPS_RSSI_CHANGED = 1007;
	private static final int MSG_FOLLOW_ROUTE_CLICK = 1031;
	private static final int UI_EVENT_UPDATE_ATTACHEDLOCATION = 1028;

	private static final int TENCENT_NAVI_START = 1025;
	private static final int TENCENT_NAVI_STOP = 1026;

	private static final int NAV_EVENT_NAVIGATION_DATA = 1024;

	private static final int NAV_EVENT_OFF_ROUTE = 1004;

	private static final int UI_EVENT_UPDATE_TRAFFIC = 10221;
	private static final int UI_EVENT_ROAD_TYPE = 1023;
	private static final int UI_EVENT_ROUTE_LINES = 1022;
	private static final int UI_EVENT_NAV_STATE_CHANGE = 1027;
	private static final int UI_EVENT_SHOW_GUIDED_LANE = 1017;
	private static final int UI_EVENT_HIDE_GUIDED_LANE = 1018;
	private static final int UI_EVENT_SHOW_CAR_MARKER = 1015;
	private static final int NAV_EVENT_PASSED_WAY_POINT = 1008;
	private static final int UI_EVENT_ROUTE_SEARCHED = 1001;
	private static final int UI_EVENT_MUTE_CHANGED = 1006;
	private static final int NAV_STATE_FLAG = 1005;
	private static final int NAV_EVENT_ARRIVED_DEST = 1003;
}
