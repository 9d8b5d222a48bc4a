package com.tencent.map.location;

import com.tencent.map.navi.data.GpsLocation;

/**
 * 定位数据源：开始定位后把每个定位点和定位状态交给已添加的监听者
 */
public interface ILocationSource {

    /**
     * 定位监听
     */
    interface LocationSourceListener {
        /**
         * @param location 定位点
         * @param code     错误码，0为正常
         * @param msg      错误信息
         */
        void onLocationChanged(GpsLocation location, int code, String msg);

        /**
         * @param provider 定位来源，如"gps"
         * @param status   状态码，见GpsLocation.GPS_STATUS_*
         * @param desc     状态描述
         */
        void onStatusUpdate(String provider, int status, String desc);
    }

    void startLocation();

    /**
     * 已添加的监听者不会重复添加
     */
    void addListener(LocationSourceListener listener);

    void removeListener(LocationSourceListener listener);
}
