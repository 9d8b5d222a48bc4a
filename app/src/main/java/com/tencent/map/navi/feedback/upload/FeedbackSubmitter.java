/*
 * Builds a feedback report as JSON, signs it and posts it, then reports the outcome to a
 * FeedbackListener through FeedbackResultCallback. Most values come from static state in
 * UploadPercentor and from DeviceUtils. buildRequest fills a FeedbackRequest alongside the JSON so
 * that sign can read the same values back. sign must run last because it needs every signed field
 * to be set.
 */
package com.tencent.map.navi.feedback.upload;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.tencent.map.navi.feedback.model.FeedbackRequest;
import com.tencent.map.navi.feedback.screen.percentor.UploadPercentor;
import com.tencent.map.navi.feedback.sign.RequestSigner;
import com.tencent.navi.surport.net.NetBuilder;
import com.tencent.navi.surport.net.NetManager;
import com.tencent.navi.surport.utils.DeviceUtils;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSubmitter {
	private Context mContext;
	FeedbackListener listener;

	public FeedbackSubmitter(Context context, FeedbackListener mListener) {
		mContext = context;
		this.listener = mListener;
	}

	public interface FeedbackListener {
		void onSubmitSuccess();

		void onSubmitFailure(String msg);
	}

	/**
	 * True for null or the empty string; used to leave unset values out of the JSON and out of the
	 * signed parameters.
	 */
	private boolean isEmpty(String content) {
		if (content == null || content.equals("")
		) {
			return true;
		}
		return false;
	}


	/**
	 * Each value is stored on r and also written into the JSON under its wire key; r is what sign
	 * reads.
	 */
	private JSONObject buildRequest(int tag, String videoIds) throws JSONException {

		JSONObject object = new JSONObject();

		FeedbackRequest r = new FeedbackRequest();

		r.tag = tag;
		object.put("tag", r.tag);

		// reqid is the current time in milliseconds and reqtime is in seconds, taken by two
		// separate clock reads; for example, 1234567 ms gives reqid "1234567" and, if the clock
		// has not moved, reqtime 1234.
		r.reqId = "" + System.currentTimeMillis();
		object.put("reqid", r.reqId);

		r.platform = 1;
		object.put("platform", r.platform);

		// video_ids is sent only for tag 6; sign applies the same check, so the JSON and the
		// signature stay in step.
		if (tag == 6) {
			r.videoIds = videoIds;
			object.put("video_ids",r.videoIds);
		}

		r.sdkVersion = UploadPercentor.sdkVersion;
		object.put("sdk_version", r.sdkVersion);

		r.imei = DeviceUtils.getUUID(mContext);
		object.put("imei", r.imei);

		r.source = "nav_sdk";
		object.put("source", r.source);

		r.reqTime = System.currentTimeMillis() / 1000;
		object.put("reqtime", r.reqTime);

		r.osVersion = "" + Build.VERSION.SDK_INT;
		object.put("os_version", r.osVersion);

		r.machineModel = DeviceUtils.getDeviceBrand() + "#" + DeviceUtils.getDeviceModle();
		object.put("machine_model", r.machineModel);

		r.appVersion = DeviceUtils.getAppVerison(UploadPercentor.getContext());
		object.put("app_version", r.appVersion);

		r.policy = UploadPercentor.routeSearchCondition;
		object.put("policy", r.policy);

		r.user_id = UploadPercentor.userId;
		object.put("user_id", r.user_id);

		r.apiKey = UploadPercentor.apiKey;
		object.put("apikey", r.apiKey);

		r.sdkVersion = UploadPercentor.sdkVersion;
		object.put("sdk_version", r.sdkVersion);

		r.adcode = UploadPercentor.adCode;
		object.put("adcode", r.adcode);


		r.orderId = UploadPercentor.orderId;
		object.put("order_id", r.orderId);

		// Both endpoints are written only when from and to are both set; poi_id is dropped from
		// either one when it is empty.
		if (UploadPercentor.from != null && UploadPercentor.to != null) {
			JSONObject fromObject = new JSONObject();
			FeedbackRequest.GeoPoint2 fromRequest = new FeedbackRequest.GeoPoint2();
			fromRequest.lat = UploadPercentor.from.getLatitude();
			fromObject.put("lat", fromRequest.lat);
			fromRequest.lng = UploadPercentor.from.getLongitude();
			fromObject.put("lng", fromRequest.lng);
			fromRequest.poiId = UploadPercentor.from.getPoiId();
			if (!isEmpty(fromRequest.poiId)) {
				fromObject.put("poi_id", fromRequest.poiId);
			}

			JSONObject toObject = new JSONObject();
			FeedbackRequest.GeoPoint2 toRequest = new FeedbackRequest.GeoPoint2();
			toRequest.lat = UploadPercentor.to.getLatitude();
			toObject.put("lat", toRequest.lat);
			toRequest.lng = UploadPercentor.to.getLongitude();
			toObject.put("lng", toRequest.lng);
			toRequest.poiId = UploadPercentor.to.getPoiId();
			if (!isEmpty(toRequest.poiId)) {
				toObject.put("poi_id", toRequest.poiId);
			}
			r.fromPoint = fromRequest;
			object.put("from_poi", fromObject);
			r.toPoint = toRequest;
			object.put("to_poi", toObject);
		}

		r.prePoints = UploadPercentor.locationHistory;
		JSONArray preArray = new JSONArray();
		// pre_points is left out when the history is null or empty, whereas routes_infos below is
		// sent as an empty array for an empty list and left out only for null.
		if (r.prePoints != null && r.prePoints.size() > 0) {
			for (FeedbackRequest.TrackPoint p : r.prePoints) {
				preArray.put(FeedbackRequest.TrackPoint.toJson(p));
			}
			object.put("pre_points", preArray);
		}

		r.routes = UploadPercentor.routeHistory;
		if (r.routes != null) {
			JSONArray array = new JSONArray();
			for (FeedbackRequest.Route2 item : r.routes) {
				array.put(FeedbackRequest.Route2.toJson(item));
			}
			object.put("routes_infos", array);
		}

		// The sign covers the scalar fields only; points and routes are not part of it.
		r.sign = sign(r);
		object.put("sign", r.sign);
		return object;
	}

	/**
	 * Passes an empty video id string, so with tag 6, video_ids is sent and signed as "".
	 */
	public void sendFeedback(int tag) {
		postFeedback(tag, "");

	}

	public void postFeedback(int tag, String videoIds) {
		try {
			JSONObject object = buildRequest(tag, videoIds);

			// the request holds the api key and sign, so only the tag is logged
			Log.d("FeedbackModle" , "submit feedback, tag: " + tag);

			NetBuilder builder = new NetBuilder();
			builder.setUrl("https://feedback-api.example/lbs_feedback/feedback/submit")
					.setbytes(object.toString().getBytes())
					.setContentType("application/json");
			builder.setRetryTime(2);
			NetManager.getInstance().post(100010, builder, new FeedbackResultCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private String sign(FeedbackRequest r) {
		// TreeMap keeps its keys sorted, so the signer sees the parameters in alphabetical order
		// whatever the insertion order.
		TreeMap<String, String> params = new TreeMap<>();
		// String fields are added only when non-empty; reqtime, tag and platform are always added
		// as decimal text.
		if (!isEmpty(r.reqId)) {
			params.put("reqid", r.reqId);
		}
		params.put("reqtime", "" + r.reqTime);
		if (!isEmpty(r.apiKey)) {
			params.put("apikey", r.apiKey);
		}
		params.put("tag", "" + r.tag);
		if (!isEmpty(r.source)) {
			params.put("source", r.source);
		}
		params.put("platform", "" + r.platform);
		if (!isEmpty(r.osVersion)) {
			params.put("os_version", r.osVersion);
		}
		if (!isEmpty(r.sdkVersion)) {
			params.put("sdk_version", r.sdkVersion);
		}
		if (!isEmpty(r.machineModel)) {
			params.put("machine_model", r.machineModel);
		}
		if (!isEmpty(r.imei)) {
			params.put("imei", r.imei);
		}
		if (!isEmpty(r.user_id)) {
			params.put("user_id", r.user_id);
		}
		if (!isEmpty(r.adcode)) {
			params.put("adcode", r.adcode);
		}
		if (!isEmpty(r.orderId)) {
			params.put("order_id", r.orderId);
		}
		if (!isEmpty(r.policy)) {
			params.put("policy", r.policy);
		}
		if (!isEmpty(r.appVersion)) {
			params.put("app_version", r.appVersion);
		}
		// Unlike the other string fields, this value is added for tag 6 even when it is empty or
		// null.
		if (r.tag == 6) {
			params.put("video_ids", r.videoIds);
		}

		return RequestSigner.sign(params);
	}
}
