/*
 * Sends analytics events through the Beacon UserAction SDK. init must run first: it stores the
 * context in the static mContext that getBaseParam later reads for the auth key, and it configures
 * the SDK. Both send methods add the same base parameters to the caller's map before calling
 * onUserAction; sentEvent sends normally, while sentEventRealTime passes the real-time flags.
 * sentSearchEvent packs one route search's outcome into a map and sends it through the real-time
 * path.
 */
package com.tencent.map.navi.beacon;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.event.UserAction;
import com.tencent.map.navi.utils.AuthHepler;

import java.util.HashMap;
import java.util.Map;

public class BeaconHelper {

	public static Context mContext;

	public static String BEA_AUTHENT = "naviKeyChecking"; // 鉴权

	public static String BEA_ETA = "naviRemainingTime"; // 剩余时间

	public static String BEA_TRAFFIC = "naviTrafficStatus";// 路况信息

	public static String BEA_SEARCH_ROUTE = "naviRouteSearch";// 算路相关

	/**
	 * 初始化信标SDK
	 */
	public static void init(Context context) {
		// A null context returns before any SDK setup, leaving mContext unset for later
		// getBaseParam calls.
		if(context == null) return;
		mContext = context;
		UserAction.setChannelID("channle");
		UserAction.setAppKey("YOUR_BEACON_APP_KEY"); 
		UserAction.initUserAction(mContext);
		UserAction.setLogAble(false, false);
	}

	// 搜索 是否成功  失败时的errorcode    是否是timeout    statuscode    花费的时间
	public static void sentSearchEvent(String eventCode,int isSuccess , int errorCode,int isTimeOut ,int statusCode,long costTime ){
		// Each numeric argument is turned into its decimal string, so a success flag of 1 is sent
		// as "1".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("success",isSuccess+"");
		params.put("errorCode",errorCode+"");
		params.put("timeOut",isTimeOut+"");
		params.put("statusCode", statusCode+"");
		params.put("timeCost", costTime+"");
		sentEventRealTime(eventCode,params);
	}

	private static Map<String, String> getBaseParam(){
		
		Map<String,String> params = new HashMap<String, String>();
		params.put("apiKey", AuthHepler.getAuthKey(mContext));  
		params.put("osPlatform", "2");   //android为2
		// Milliseconds since the epoch, read at send time and not at event time.
		params.put("timeStamp", System.currentTimeMillis()+"");	
		return params;
	}
	
	public static void sentEvent(String event,Map<String, String> params){
		if(params == null){
			params = new HashMap<String, String>();
		}
		// This writes into the caller's own map, and any caller key named apiKey, osPlatform or
		// timeStamp is overwritten by the base value.
		params.putAll(getBaseParam());
		Log.d("sentevent", "result："+ UserAction.onUserAction(event, true, -1, -1, params, false,false));
	}
	
	public static void sentEventRealTime(String event,Map<String, String> params){
		if(params == null){
			params = new HashMap<String, String>();
		}
		params.putAll(getBaseParam());
		Log.d("sentevent", "result："+ UserAction.onUserAction(event, true, -1, -1, params, true,true) + "  enventId : " + event);
		// 日志中不输出apiKey
		Map<String, String> logged = new HashMap<String, String>(params);
		logged.remove("apiKey");
		Log.d("sentevent", "map："+ logged.toString());
	}
	
	public static void setUserId(String uuid){
		UserAction.setUserID(uuid);
	}
}
