/*
 * Navigation map display modes: 3D heading-up, 2D north-up, overview, bounce, remaining-route
 * overview.
 */
package com.tencent.map.navi;

public enum NaviMode {
  /**
   * 三维车头朝上
   */
  MODE_3DCAR_TOWARDS_UP,
  /**
   * 二维地图正北朝上
   */
  MODE_2DMAP_TOWARDS_NORTH,
  /**
   * 俯瞰模式
   */
  MODE_OVERVIEW,
  /**
   * 回弹模式
   */
  MODE_BOUNCE,

  /**
   * 剩余段上俯视
   */
  MODE_REMAINING_OVERVIEW
}
