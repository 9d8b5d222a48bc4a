package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Route selection sent with the route data: selected route id, purpose, remaining distance and
 * time, destination names and the ids of routes to leave out. Tags follow the field order, from 0.
 */
public final class QRouteGuidanceSetMapPointsInParam extends JceStruct implements Cloneable{

	public String selected_route_id;
	public int route_for_what;
	public int remain_distance;
	public int remain_time;
	public String forbid;
	public String park_name;
	public String poi_name;
	public java.util.ArrayList<String> vec_forbidden_route_id;

	public QRouteGuidanceSetMapPointsInParam() {
		this.selected_route_id = "";
		this.route_for_what = 0;
		this.remain_distance = 0;
		this.remain_time = 0;
		this.forbid = "";
		this.park_name = "";
		this.poi_name = "";
		this.vec_forbidden_route_id = null;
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
		_os.display(this.selected_route_id, "selected_route_id");
		_os.display(this.route_for_what, "route_for_what");
		_os.display(this.remain_distance, "remain_distance");
		_os.display(this.remain_time, "remain_time");
		_os.display(this.forbid, "forbid");
		_os.display(this.park_name, "park_name");
		_os.display(this.poi_name, "poi_name");
		_os.display(this.vec_forbidden_route_id, "vec_forbidden_route_id");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.selected_route_id, true);
		_os.displaySimple(this.route_for_what, true);
		_os.displaySimple(this.remain_distance, true);
		_os.displaySimple(this.remain_time, true);
		_os.displaySimple(this.forbid, true);
		_os.displaySimple(this.park_name, true);
		_os.displaySimple(this.poi_name, true);
		_os.displaySimple(this.vec_forbidden_route_id, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		QRouteGuidanceSetMapPointsInParam t = (QRouteGuidanceSetMapPointsInParam) o;
		return (JceUtil.equals(this.selected_route_id, t.selected_route_id)) &&
				(JceUtil.equals(this.route_for_what, t.route_for_what)) &&
				(JceUtil.equals(this.remain_distance, t.remain_distance)) &&
				(JceUtil.equals(this.remain_time, t.remain_time)) &&
				(JceUtil.equals(this.forbid, t.forbid)) &&
				(JceUtil.equals(this.park_name, t.park_name)) &&
				(JceUtil.equals(this.poi_name, t.poi_name)) &&
				(JceUtil.equals(this.vec_forbidden_route_id, t.vec_forbidden_route_id));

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
	static java.util.ArrayList<String> defaultVecForbiddenRouteId = new java.util.ArrayList<String>();
	static {
		defaultVecForbiddenRouteId.add("");
	}

	public void readFrom(JceInputStream _is) {
		this.selected_route_id = _is.readString(0, false);
		this.route_for_what = _is.read(this.route_for_what, 1, false);
		this.remain_distance = _is.read(this.remain_distance, 2, false);
		this.remain_time = _is.read(this.remain_time, 3, false);
		this.forbid = _is.readString(4, false);
		this.park_name = _is.readString(5, false);
		this.poi_name = _is.readString(6, false);
		this.vec_forbidden_route_id = (java.util.ArrayList<String>) _is.read(defaultVecForbiddenRouteId, 7, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.selected_route_id != null) {
			_os.write(this.selected_route_id, 0);
		}
		_os.write(this.route_for_what, 1);
		_os.write(this.remain_distance, 2);
		_os.write(this.remain_time, 3);
		if (this.forbid != null) {
			_os.write(this.forbid, 4);
		}
		if (this.park_name != null) {
			_os.write(this.park_name, 5);
		}
		if (this.poi_name != null) {
			_os.write(this.poi_name, 6);
		}
		if (this.vec_forbidden_route_id != null) {
			_os.write(this.vec_forbidden_route_id, 7);
		}
	}
}
