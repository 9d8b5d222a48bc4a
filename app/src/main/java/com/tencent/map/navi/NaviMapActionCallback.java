package com.tencent.map.navi;

import com.tencent.map.route.data2.RouteInfo;

/**
 * 导航地图操作动作处理回调
 */
public interface NaviMapActionCallback {

  /**
   * 点击跟随路线回调
   *
   * @param routeInfo 跟随的路线
   */
  void onFollowRouteClick(RouteInfo routeInfo);
}
