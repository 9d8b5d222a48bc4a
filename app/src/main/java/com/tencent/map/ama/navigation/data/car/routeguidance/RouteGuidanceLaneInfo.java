package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Lane guidance: per-lane flag, arrow and property characters, the point and the start index. Tags
 * follow the field order, from 0.
 */
public final class RouteGuidanceLaneInfo extends JceStruct implements Cloneable{

	public String flag;
	public String arrow;
	public String property;
	public RouteGuidanceMapPoint mapPoint;
	public int startIndex;

	public RouteGuidanceLaneInfo() {
		this.flag = "";
		this.arrow = "";
		this.property = "";
		this.mapPoint = null;
		this.startIndex = 0;
	}

	public Object clone() {
		Object o = null;
		try{
			o = super.clone();
		} catch(CloneNotSupportedException e) {
			assert(false);
		  // this will never happen
		}
		return o;
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.display(this.flag, "flag");
		_os.display(this.arrow, "arrow");
		_os.display(this.property, "property");
		_os.display(this.mapPoint, "mapPoint");
		_os.display(this.startIndex, "startIndex");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.flag, true);
		_os.displaySimple(this.arrow, true);
		_os.displaySimple(this.property, true);
		_os.displaySimple(this.mapPoint, true);
		_os.displaySimple(this.startIndex, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		RouteGuidanceLaneInfo t = (RouteGuidanceLaneInfo) o;
		return (JceUtil.equals(this.flag, t.flag)) &&
				(JceUtil.equals(this.arrow, t.arrow)) &&
				(JceUtil.equals(this.property, t.property)) &&
				(JceUtil.equals(this.mapPoint, t.mapPoint)) &&
				(JceUtil.equals(this.startIndex, t.startIndex));

	}

	public int hashCode() {
		try {
		  throw new Exception("Need define key first!");
		} catch(Exception ex) {
		  ex.printStackTrace();
		  return 0;
		}
	}

	/**
	 * Type templates for decoding the struct and list tags. They are shared by every instance,
	 * so they should not be modified.
	 */
	static RouteGuidanceMapPoint defaultMapPoint = new RouteGuidanceMapPoint();

	public void readFrom(JceInputStream _is) {
		this.flag = _is.readString(0, false);
		this.arrow = _is.readString(1, false);
		this.property = _is.readString(2, false);
		this.mapPoint = (RouteGuidanceMapPoint) _is.read(defaultMapPoint, 3, false);
		this.startIndex = _is.read(this.startIndex, 4, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.flag != null) {
			_os.write(this.flag, 0);
		}
		if (this.arrow != null) {
			_os.write(this.arrow, 1);
		}
		if (this.property != null) {
			_os.write(this.property, 2);
		}
		if (this.mapPoint != null) {
			_os.write(this.mapPoint, 3);
		}
		_os.write(this.startIndex, 4);
	}
}
