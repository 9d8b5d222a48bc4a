package com.tencent.map.ama.navigation.data;

/**
 * NavigationJNI.driveCallback turns true into 1 and false into 0.
 */
public interface DriveEventCallback {

    /**
     * 驾车回调接口
     * @param eventId   事件编号
     * @param data      事件原始数据
     * @param len       data对应长度
     * @return boolean  事件是否处理成功
     */
    boolean callback(int eventId, byte[] data, int len);

}
