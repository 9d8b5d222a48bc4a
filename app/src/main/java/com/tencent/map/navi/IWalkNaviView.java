/*
 * Walking-navigation view receives navigation data updates and GPS signal strength.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.WalkNaviData;

/**
 * 步行导航视图界面，用于更新视图
 */
public interface IWalkNaviView {

  void onUpdateNavigationData(WalkNaviData naviData);

  void onGpsRssiChanged(int rssi);
}
