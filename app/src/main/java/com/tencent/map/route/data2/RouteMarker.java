/*
 * A map marker description: position, integer type, title, subtitle, bitmap icon and label. Fields
 * are public and also have setters; type and location have setters but no getters.
 */
package com.tencent.map.route.data2;

import android.graphics.Bitmap;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class RouteMarker {
	public LatLng location = null;
	public int type;
	public String title;
	public String subtitle;
	/**
	 * Stays null until setIcon or a direct assignment provides a bitmap.
	 */
	public Bitmap icon = null;
	public String label;

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}


	public Bitmap getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
