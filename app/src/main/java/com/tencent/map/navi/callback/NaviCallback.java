package com.tencent.map.navi.callback;

/**
 * 引导开始/停止回调类
 *
 */
public interface NaviCallback {

    /**
    *	导航开始的时候调用的方法
    */
    public abstract void onStart();

    /**
    *	导航结束的时候调用的方法
    */
    public abstract void onStop();
}
