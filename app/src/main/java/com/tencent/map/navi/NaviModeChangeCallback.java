package com.tencent.map.navi;

/**
 * 导航模式切换回调
 */
public interface NaviModeChangeCallback {

  /**
   * 导航模式切换回调
   *
   * @param naviMode 导航模式
   */
  void onNaviModeChanged(NaviMode naviMode);
}
