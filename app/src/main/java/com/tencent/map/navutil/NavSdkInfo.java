/*
 * Builds device and SDK descriptors as strings: OS version, app tag, network class, subscriber id
 * and a navid parameter line. Values sit in static fields. osVersion and naviAppTag are computed
 * once on first call and reused. subscriberId is overwritten on every call. The network helpers
 * map platform connectivity and telephony constants to short labels.
 */
package com.tencent.map.navutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.map.ama.navigation.data.NavigationJNI;

/**
 * Sdk信息
 * 
 */
public class NavSdkInfo {

	private static long navId = 0;
	private static String sessionKey;
	private static String phoneNumber = "";
	private static String naviAppTag;
	private static String osVersion;
	private static String subscriberId;
	
	/**
	 * Creates a fresh NavigationJNI and returns its native version code.
	 */
	public static long getVersionCode() {
		NavigationJNI naviJni = new NavigationJNI();
		long verCode = naviJni.nativeGetVersionCode();
		return verCode;
	}
	
	/**
	 * Produces "navid=" followed by the phone number, navId, sessionKey and SDK version, separated
	 * by commas; a null field appears as "null". Results longer than 100 characters are cut to
	 * their first 99.
	 */
	public static String getNavIdParam() {
		StringBuilder builder = new StringBuilder();
		builder.append("navid=");
		builder.append(phoneNumber);
		builder.append(",");
		builder.append(navId);
		builder.append(",");
		builder.append(sessionKey);
		builder.append(",");
		builder.append(getSDKVersion());
		
		String navId = builder.toString();
		if (navId != null && navId.length() > 100) {
			navId = navId.substring(0, 99);
		}
		return navId;
	}
	
	/**
	 * Maps the telephony network type to "2g", "3g" or "4g". Any type not listed, including
	 * unknown, gives "other", and a missing service gives "unknown".
	 */
	public static String getNetWorkClass(Context context) {
		TelephonyManager telMgr = (TelephonyManager)context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telMgr == null) {
			return "unknown";
		}
		switch (telMgr.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "2g";

		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "3g";

		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";

		default:
			return "other";
		}
	}
	
	/**
	 * Gives an empty string when the context, connectivity service or active network is missing.
	 * Mobile networks are refined by getNetWorkClass, wifi gives "wifi", and any other type gives
	 * "other".
	 */
	public static String getNetworkType(Context context) {
		if (context == null) {
			return "";
		}
		ConnectivityManager cMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cMgr == null) {
			return "";
		}
		NetworkInfo networkInfo = cMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return "";
		}
		int networkType = networkInfo.getType();
		String netname = "";
		if (networkType == ConnectivityManager.TYPE_MOBILE) {
			netname = getNetWorkClass(context);
		} else if (networkType == ConnectivityManager.TYPE_WIFI) {
			netname = "wifi";
		} else {
			netname = "other";
		}
		return netname;
	}

	/**
	 * Cached after the first call as "A" plus the release string, so release "9" gives "A9".
	 */
	public static String getOSversion() {
		if (osVersion == null) {
			osVersion = "A" + Build.VERSION.RELEASE;
		}
		return osVersion;
	}

	public static String getPackageName(Context context) {
		if (context == null) {
			return "unknown";
		} else {
			return context.getPackageName();
		}
	}

	/**
	 * Re-read on every call. A missing telephony service, a denied permission or any other failure
	 * gives the text "NULL", while the platform's own null result is passed through unchanged.
	 */
	public static String getSubscriberId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return "NULL";
		}
		try {
			subscriberId = telephonyManager.getSubscriberId();
		} catch (SecurityException se) {
			se.printStackTrace();
			subscriberId = "NULL";
		} catch (Exception e) {
			e.printStackTrace();
			subscriberId = "NULL";
		}
		return subscriberId;
	}

	/**
	 * Built once as "navi" + SDK version + "_" + package name, so the context only matters on the
	 * first call; later calls return the cached value.
	 */
	public static String getAppTag(Context context) {
		if (naviAppTag == null) {
			naviAppTag = "navi" + getSDKVersion() + "_"
					+ context.getPackageName();
		}
		return naviAppTag;
	}

	public static String getSDKVersion() {
		return "5.1.4";
	}
}
