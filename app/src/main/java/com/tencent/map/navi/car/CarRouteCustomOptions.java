/*
 * Holds the route sort option and toll price range that CarRouteSearchOptions forwards to.
 */
package com.tencent.map.navi.car;

/**
 * 路线自定义类
 */
public class CarRouteCustomOptions {
	/**
	 * Stays 0 until setSortOptionType is called.
	 */
	private int sortOptionType = 0;
	public float priceLow;
	public float priceHigh;
	
	public CarRouteCustomOptions(){}
	
	public float getPriceLow() {
		return priceLow;
	}

	public float getPriceHigh() {
		return priceHigh;
	}

	public int getSortOptionType() {
		return sortOptionType;
	}

	/**
	 * Both bounds are stored as given; nothing checks that low is at most high.
	 */
	public void setPrice(float priceLow, float priceHigh) {
		this.priceLow = priceLow;
		this.priceHigh = priceHigh;
	}

	public void setSortOptionType(int sortOptionType) {
		this.sortOptionType = sortOptionType;
	}
}
