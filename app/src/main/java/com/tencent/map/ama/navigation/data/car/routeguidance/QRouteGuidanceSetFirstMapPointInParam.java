package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * First GPS fix for the guidance engine. Tags follow the field order, from 0.
 */
public final class QRouteGuidanceSetFirstMapPointInParam extends JceStruct implements Cloneable{

	public RouteGuidanceGPSPoint first_gps_point;

	public QRouteGuidanceSetFirstMapPointInParam() {
		this.first_gps_point = null;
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
		_os.display(this.first_gps_point, "first_gps_point");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.first_gps_point, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		QRouteGuidanceSetFirstMapPointInParam t = (QRouteGuidanceSetFirstMapPointInParam) o;
		return (JceUtil.equals(this.first_gps_point, t.first_gps_point));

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
	static RouteGuidanceGPSPoint defaultFirstGpsPoint = new RouteGuidanceGPSPoint();

	public void readFrom(JceInputStream _is) {
		this.first_gps_point = (RouteGuidanceGPSPoint) _is.read(defaultFirstGpsPoint, 0, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.first_gps_point != null) {
			_os.write(this.first_gps_point, 0);
		}
	}
}
