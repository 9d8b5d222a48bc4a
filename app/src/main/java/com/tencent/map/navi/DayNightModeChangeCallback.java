package com.tencent.map.navi;

/**
 * 日夜模式切换回调
 */
public interface DayNightModeChangeCallback {

  /**
   * 日夜模式切换回调
   *
   * @param isNight 是否切换为夜间模式
   */
  void onDayNightModeChanged(boolean isNight);
}
