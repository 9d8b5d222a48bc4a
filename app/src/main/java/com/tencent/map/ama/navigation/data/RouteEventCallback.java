package com.tencent.map.ama.navigation.data;

/**
 * NavigationJNI's walk, bus and bicycle callbacks map true to 1 and false to 0.
 */
public interface RouteEventCallback {

    /**
     * 回调接口
     * @param eventId           事件编号
     * @param resultCode        返回码
     * @param operation         操作对应名称
     * @param data              事件原始数据
     * @return  boolean         事件处理是否成功
     */
    boolean callback(int eventId, int resultCode, String operation, byte[] data);

}
