package com.tencent.map.navi.feedback.model;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain holder for one feedback submission. FeedbackSubmitter fills it field by field and writes
 * each value into JSON under the key named in that field's comment.
 */
public class FeedbackRequest {

	public String  orderId;//orderid:平台之前调用路线规划接口时，返回的order_id字段，原样返回 网络侧
	public String apiKey;//apikey 网络侧
	public String	sdkVersion;//sdk_version:SDK版本 网络侧


	public String osVersion;//os_version:终端操作系统版本 网络侧
	public String machineModel;//machine_model: 手机品牌#型号格式，例如: HUAWEI#2222 网络侧
	public String appVersion;//app_version:客户端版本号 网络侧
	public String imei;//imei:终端硬件设备码，例如: 9109f6d2a1345xd13244213 网络侧
	public long reqTime;//reqtime:请求时间，格式为当前时间的unix时间戳 网络侧
	public String source;  //source:发送请求的来源，标识不同的应用渠道,例如:lbs-ios，固定为 "nav_sdk" 	网络侧
	public String reqId;//reqid:请求id，标识单次投诉请求的唯一标识 网络侧
	public String policy;//policy:用户策略 网络侧
	/**
	 * A tag of 6 is the only value for which the submitter adds video_ids to both the body and the
	 * signature.
	 */
	public int tag;	//tag:投诉内容标记，多个内容组合为枚举的加和 网络侧
	public String user_id;//user_id	   string	是	终端SDK授权系统传入 网络侧
	public String adcode;//adcode     string       否 获取终点poi的adcode，存在则填充 网络侧
	public int platform;//platform:平台（1:Android, 2:iOS, 3:wx, 4:mobile web） 网络侧
	public String videoIds;//video_ids
	public List<Route2> routes;//routes_infos:终端一次会话内所有请求过的路线信息 网络侧
	public LinkedList<TrackPoint> prePoints;//pre_points:投诉前的最后的N个定位点和道路匹配信息 网络侧
	public GeoPoint2 fromPoint;//from_poi:起点 网络侧
	public GeoPoint2 toPoint;//to_poi:终点 网络侧

	//sign值 网络侧
	public String sign;




	/**
	 * poiId stays null when unknown, and poi_id is then left out of the JSON.
	 */
	public static class GeoPoint2{
		public String poiId = null;	//poi_id:poi Id
		public double lat = 0 ;		//lat:纬度
		public double lng = 0 ;		//lng:经度
	}

	public static class Route2
	{
		//from:路线起始地址 网络侧
		public String from;

		//to:路线终点地址 网络侧
		public String to;

		//route_id:路线id 网络侧
		public String route_id;

		//polyline:路线polyline 网络侧
		public String polyline;

		//points:投诉时定位点，用于补充道路匹配接口无法匹配道路的情况 网络侧
		public LinkedList<TrackPoint> points;

		/**
		 * Writes from, to, route_id, polyline and points. With org.json, a null field leaves its
		 * key out of the object.
		 */
		public static JSONObject toJson(Route2 item) throws JSONException {
			JSONObject json = new JSONObject();
			json.put("from", item.from);
			json.put("to", item.to);
			json.put("route_id", item.route_id);
			json.put("polyline", item.polyline);
			JSONArray array = new JSONArray();
			if(item.points != null){
				for(TrackPoint point : item.points){
					array.put(TrackPoint.toJson(point));
				}
			}
			json.put("points", array);
			return json;
		}

	}
	
	/**
	 * A value that is never set is sent as its default: 0 for lat/lng and bound lat/lng, -1 for
	 * radius, speed, bearings and index, "-1" for route_id.
	 */
	public static class TrackPoint
	{
		//lat:投诉时当前定位点纬度 网络侧
		public double lat = 0;
		
		//lng:投诉时当前定位点经度 网络侧
		public double lng = 0;
		
		//loctime:定位点经纬度对应GPS返回时间，格式为时间戳，网络侧
		public long timestamp;
		
		//radius:投诉时当前定位点的精度 网络侧
		public double radius = -1;
		
		//speed:投诉时当前定位点的速度 网络侧
		public double speed = -1;
		
		//bearing:投诉时当前定位点方向 网络侧
		public double bearing = -1;
		
		//bind_lat:投诉时当前定位点绑路纬度 网络侧
		public double bindLat = 0;
		
		//bind_lng:投诉时当前定位点绑路经度 网络侧
		public double bindLng = 0;
		
		//bind_bearing:投诉时当前定位点绑路方向 网络侧
		public double bindBearing = -1;
		
		//point_idx:投诉时当前定位点绑路道路索引 网络侧
		public int pointIdx = -1;
		
		//route_id:投诉时道路所属路线id 网络侧
		public String route_id = "-1";

		/**
		 * Every field is written, defaults included, so the receiver sees -1 or 0 for unset
		 * values. The timestamp goes out as loctime.
		 */
		public static JSONObject toJson(TrackPoint point) throws JSONException {
			JSONObject object = new JSONObject();
			object.put("loctime", point.timestamp);
			object.put("lat", point.lat);
			object.put("lng", point.lng);
			object.put("radius", point.radius);
			object.put("bearing", point.bearing);
			object.put("speed", point.speed);
			object.put("bind_lat", point.bindLat);
			object.put("bind_lng", point.bindLng);
			object.put("bind_bearing", point.bindBearing);
			object.put("point_idx", point.pointIdx);
			object.put("route_id", point.route_id);
			return object;
		}


	}
	
}
