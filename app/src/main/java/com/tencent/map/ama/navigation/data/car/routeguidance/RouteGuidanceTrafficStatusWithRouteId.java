package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic events of one route. Tags follow the field order, from 0.
 */
public final class RouteGuidanceTrafficStatusWithRouteId extends JceStruct implements Cloneable{

	public String route_id;
	public java.util.ArrayList<RouteGuidanceTrafficStatus> vec_ts;

	public RouteGuidanceTrafficStatusWithRouteId() {
		this.route_id = "";
		this.vec_ts = null;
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
		_os.display(this.route_id, "route_id");
		_os.display(this.vec_ts, "vec_ts");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.route_id, true);
		_os.displaySimple(this.vec_ts, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		RouteGuidanceTrafficStatusWithRouteId t = (RouteGuidanceTrafficStatusWithRouteId) o;
		return (JceUtil.equals(this.route_id, t.route_id)) &&
				(JceUtil.equals(this.vec_ts, t.vec_ts));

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
	static java.util.ArrayList<RouteGuidanceTrafficStatus> defaultVecTs = new java.util.ArrayList<RouteGuidanceTrafficStatus>();
	static {
		defaultVecTs.add(new RouteGuidanceTrafficStatus());
	}

	public void readFrom(JceInputStream _is) {
		this.route_id = _is.readString(0, false);
		this.vec_ts = (java.util.ArrayList<RouteGuidanceTrafficStatus>) _is.read(defaultVecTs, 1, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.route_id != null) {
			_os.write(this.route_id, 0);
		}
		if (this.vec_ts != null) {
			_os.write(this.vec_ts, 1);
		}
	}
}
