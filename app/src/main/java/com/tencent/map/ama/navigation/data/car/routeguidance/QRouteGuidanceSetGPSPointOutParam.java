package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Matching results of one GPS fix, one item per route. Tags follow the field order, from 0.
 */
public final class QRouteGuidanceSetGPSPointOutParam extends JceStruct implements Cloneable{

	public java.util.ArrayList<QRouteGuidanceSetGPSPointOutItem> vec_set_gps_point_out_item;

	public QRouteGuidanceSetGPSPointOutParam() {
		this.vec_set_gps_point_out_item = null;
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
		_os.display(this.vec_set_gps_point_out_item, "vec_set_gps_point_out_item");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.vec_set_gps_point_out_item, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		QRouteGuidanceSetGPSPointOutParam t = (QRouteGuidanceSetGPSPointOutParam) o;
		return (JceUtil.equals(this.vec_set_gps_point_out_item, t.vec_set_gps_point_out_item));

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
	static java.util.ArrayList<QRouteGuidanceSetGPSPointOutItem> defaultVecSetGpsPointOutItem = new java.util.ArrayList<QRouteGuidanceSetGPSPointOutItem>();
	static {
		defaultVecSetGpsPointOutItem.add(new QRouteGuidanceSetGPSPointOutItem());
	}

	public void readFrom(JceInputStream _is) {
		this.vec_set_gps_point_out_item = (java.util.ArrayList<QRouteGuidanceSetGPSPointOutItem>) _is.read(defaultVecSetGpsPointOutItem, 0, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.vec_set_gps_point_out_item != null) {
			_os.write(this.vec_set_gps_point_out_item, 0);
		}
	}
}
