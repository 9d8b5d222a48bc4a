package com.tencent.map.navi.data;

import android.graphics.Bitmap;

/**
 * 自定义车标和指南针图标. A null field keeps the view's own asset image for that icon.
 */
public class CustomizedIcons {

    /**
     * 车标(GPS信号正常)
     */
    public Bitmap carIcon;
    /**
     * 车标(GPS信号弱)
     */
    public Bitmap carIconForWeakGps;
    /**
     * 白天和夜间的指南针
     */
    public Bitmap compassIconForDay;
    public Bitmap compassIconForNight;
}
