package com.tencent.map.ui.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程工具
 */
public class UIKit {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 投递到主线程执行，不等待执行结果；在主线程上调用时也排到当前消息之后
     */
    public static void runOnMainThreadAsync(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
