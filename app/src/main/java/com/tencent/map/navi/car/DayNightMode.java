package com.tencent.map.navi.car;

/**
 * 导航地图日夜模式，由 CarNaviView.setDayNightMode 设置
 */
public enum DayNightMode {
  /**
   * 根据车辆位置的日出日落时间自动切换
   */
  AUTO_MODE,
  /**
   * 白天模式
   */
  DAY_MODE,
  /**
   * 夜间模式
   */
  NIGHT_MODE
}
