package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic events for the guidance engine, grouped by route. Tags follow the field order, from 0.
 */
public final class QRouteGuidanceSetTrafficStatusInParam extends JceStruct implements Cloneable{

	public java.util.ArrayList<RouteGuidanceTrafficStatusWithRouteId> vec_ts_with_route_id;

	public QRouteGuidanceSetTrafficStatusInParam() {
		this.vec_ts_with_route_id = null;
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
		_os.display(this.vec_ts_with_route_id, "vec_ts_with_route_id");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.vec_ts_with_route_id, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		QRouteGuidanceSetTrafficStatusInParam t = (QRouteGuidanceSetTrafficStatusInParam) o;
		return (JceUtil.equals(this.vec_ts_with_route_id, t.vec_ts_with_route_id));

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
	static java.util.ArrayList<RouteGuidanceTrafficStatusWithRouteId> defaultVecTsWithRouteId = new java.util.ArrayList<RouteGuidanceTrafficStatusWithRouteId>();
	static {
		defaultVecTsWithRouteId.add(new RouteGuidanceTrafficStatusWithRouteId());
	}

	public void readFrom(JceInputStream _is) {
		this.vec_ts_with_route_id = (java.util.ArrayList<RouteGuidanceTrafficStatusWithRouteId>) _is.read(defaultVecTsWithRouteId, 0, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.vec_ts_with_route_id != null) {
			_os.write(this.vec_ts_with_route_id, 0);
		}
	}
}
