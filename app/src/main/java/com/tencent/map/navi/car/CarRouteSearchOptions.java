/*
 * Builds the settings for a car route search. The fluent methods return this so calls can be
 * chained, while setRouteTraticeType, setAngle and setPrice return void and cannot be chained.
 * Sort type and price range are not kept here; they are forwarded to the CarRouteCustomOptions
 * object that the constructor creates. Range-checked setters ignore out-of-range input and keep
 * the earlier value.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.search.BaseSearchOptions;

import java.util.List;

/**
 * 路线搜索类
 *
 */
public class CarRouteSearchOptions extends BaseSearchOptions{
	/**
	 * -1 means no heading, the same default the searcher uses, until setAngle is called.
	 */
	private float mAngle = -1;
	/**
	 * Only 1 or 2 are accepted by naviScene, so this field is always one of those two.
	 */
	private int mNaviScene = 1;
	private int mSegmentHint = 0;
	private boolean mAvoidTollEnabled;
	private boolean mAvoidHighwayEnabled;
	private boolean mAvoidCongestionEnabled;
	/**
	 * An empty string rather than null when no plate is set.
	 */
	private String mLicenseNumber = "";
	private CarRouteCustomOptions mCustomOption;
	/**
	 * Null until preLocations is called; the list is kept by reference, not copied.
	 */
	private List<GpsLocation> preLocations;
	
	/**
	 * 是否避开高速 
	 *
	 * @param avoidEnable true表示避开，否则表示不避开
	 */
	public CarRouteSearchOptions avoidHighway(boolean avoidEnable) {
		mAvoidHighwayEnabled = avoidEnable;
		return this;
	}
	
	/**
	 * 是否避开拥堵 
	 *
	 * @param avoidEnable true表示避开，否则表示不避开
	 */
	public CarRouteSearchOptions avoidCongestion(boolean avoidEnable) {
		mAvoidCongestionEnabled = avoidEnable;
		return this;
	}
	
	/**
	 * 是否避开收费
	 *
	 * @param avoidEnable true表示避开，否则表示不避开
	 */
	public CarRouteSearchOptions avoidToll(boolean avoidEnable) {
		mAvoidTollEnabled = avoidEnable;
		return this;
	}

	/**
	 * 设置车牌号
	 *
	 * @param license 车牌号
	 */
	public CarRouteSearchOptions licenseNumber(String license) {
		mLicenseNumber = license;
		return this;
	}

	/**
	 * 设置起始点所在道路类型
	 *
	 * @param startType  推荐范围为[0,7]：
	 *                   0 任意，
	 *                   1主路，
	 *                   2非主路，
	 *                   3高架的非下匝道，
	 *                   4高架下匝道，
	 *                   5大型建筑群内非主路，
	 *                   6辅路，
	 *                   7高速路。
	 */
	public CarRouteSearchOptions startRoadType(int startType) {
		// Out-of-range input such as 8 or -1 is ignored and the earlier hint, 0 by default, is
		// kept.
		if (startType >= 0 && startType <= 7)
			mSegmentHint = startType;
		return this;
	}

	/**
	 * 设置上路场景值
	 *
	 * @param scene 上路场景值
	 */
	public CarRouteSearchOptions naviScene(int scene) {
		// Any other value, for example 3, leaves the scene unchanged.
		if (scene == 1 || scene == 2) {
			mNaviScene = scene;
		}
		return this;
	}

	/**
	 * The three flags already default to false, so this gives the same state as the no-argument
	 * constructor.
	 */
	public static CarRouteSearchOptions create() {
		CarRouteSearchOptions options = new CarRouteSearchOptions();
		options.mAvoidTollEnabled = false;
		options.mAvoidHighwayEnabled = false;
		options.mAvoidCongestionEnabled = false;
		return options;
	}

	/**
	 * 获取是否避开收费
	 *
	 * @return 是否避开收费，true表示避开，false表示不避开
	 */
	public boolean isAvoidTollEnabled() {
		return mAvoidTollEnabled;
	}

	/**
	 * 获取是否避开高速
	 *
	 * @return 是否避开高速，true表示避开，false表示不避开
	 */
	public boolean isAvoidHighwayEnabled() {
		return mAvoidHighwayEnabled;
	}

	/**
	 * 获取是否避开拥堵
	 *
	 * @return 是否避开拥堵，true表示避开，false表示不避开
	 */
	public boolean isAvoidCongestionEnabled() {
		return mAvoidCongestionEnabled;
	}

	/**
	 * 获取车牌号
	 *
	 * @return 车牌号
	 */
	public String getLicenseNumber() {
		return mLicenseNumber;
	}

	/**
	 * 获取起始点分路方向
	 */
	public float getAngle() {
		return mAngle;
	}

	/**
	 * 获取起始点位于哪种路上
	 */
	public int getStartRoadType() {
		return mSegmentHint;
	}

	/**
	 * 获取上路场景值
	 */
	public int getNaviScene() {
		return mNaviScene;
	}

	/**
	 * 获取路线策略
	 */
	public int getRouteTraticeType(){
		// mCustomOption is set in the constructor, so this returns 0 until setRouteTraticeType is
		// called.
		return mCustomOption.getSortOptionType();
	}

	/**
	 * Returns the live object, so changes made to it change this search's options.
	 */
	public CarRouteCustomOptions getCustomRouteOption() {
		return mCustomOption;
	}
	
	public CarRouteSearchOptions(){
		mCustomOption = new CarRouteCustomOptions();
	}
	
	public void setRouteTraticeType(int routeTraticeType){
		mCustomOption.setSortOptionType(routeTraticeType);
	}
	
	/**
	 * The value is stored without range checks.
	 */
	public void setAngle(float angle){
		mAngle = angle;
	}
	
	/**
	 * 设置过路费区间
	 */
	public void setPrice(float priceLow, float priceHigh) {
		mCustomOption.setPrice(priceLow, priceHigh);
	}
	
	/**
	 * 预设路线
	 */
	public CarRouteSearchOptions preLocations(List<GpsLocation> locations){
	  this.preLocations = locations;
	  return this;
	}
	
	public List<GpsLocation> getPreLocations(){
	  return preLocations;
	}
}
