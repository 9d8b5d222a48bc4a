package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Matching result for one route: matched and suggested points, next event, next accessory point
 * and the road-type hint. Tags follow the field order, from 0.
 */
public final class QRouteGuidanceSetGPSPointOutItem extends JceStruct implements Cloneable{

	public String route_id;
	public RouteGuidanceGPSPoint matched_point;
	public RouteGuidanceGPSPoint suggested_matched_point;
	public RouteGuidanceEventPoint next_event_point;
	public RouteGuidanceAccessoryPoint next_acc_point;
	public RouteGuidanceSegHint matched_seg_hint;

	public QRouteGuidanceSetGPSPointOutItem() {
		this.route_id = "";
		this.matched_point = null;
		this.suggested_matched_point = null;
		this.next_event_point = null;
		this.next_acc_point = null;
		this.matched_seg_hint = null;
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
		_os.display(this.matched_point, "matched_point");
		_os.display(this.suggested_matched_point, "suggested_matched_point");
		_os.display(this.next_event_point, "next_event_point");
		_os.display(this.next_acc_point, "next_acc_point");
		_os.display(this.matched_seg_hint, "matched_seg_hint");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.route_id, true);
		_os.displaySimple(this.matched_point, true);
		_os.displaySimple(this.suggested_matched_point, true);
		_os.displaySimple(this.next_event_point, true);
		_os.displaySimple(this.next_acc_point, true);
		_os.displaySimple(this.matched_seg_hint, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		QRouteGuidanceSetGPSPointOutItem t = (QRouteGuidanceSetGPSPointOutItem) o;
		return (JceUtil.equals(this.route_id, t.route_id)) &&
				(JceUtil.equals(this.matched_point, t.matched_point)) &&
				(JceUtil.equals(this.suggested_matched_point, t.suggested_matched_point)) &&
				(JceUtil.equals(this.next_event_point, t.next_event_point)) &&
				(JceUtil.equals(this.next_acc_point, t.next_acc_point)) &&
				(JceUtil.equals(this.matched_seg_hint, t.matched_seg_hint));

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
	static RouteGuidanceGPSPoint defaultMatchedPoint = new RouteGuidanceGPSPoint();
	static RouteGuidanceGPSPoint defaultSuggestedMatchedPoint = new RouteGuidanceGPSPoint();
	static RouteGuidanceEventPoint defaultNextEventPoint = new RouteGuidanceEventPoint();
	static RouteGuidanceAccessoryPoint defaultNextAccPoint = new RouteGuidanceAccessoryPoint();
	static RouteGuidanceSegHint defaultMatchedSegHint = new RouteGuidanceSegHint();

	public void readFrom(JceInputStream _is) {
		this.route_id = _is.readString(0, false);
		this.matched_point = (RouteGuidanceGPSPoint) _is.read(defaultMatchedPoint, 1, false);
		this.suggested_matched_point = (RouteGuidanceGPSPoint) _is.read(defaultSuggestedMatchedPoint, 2, false);
		this.next_event_point = (RouteGuidanceEventPoint) _is.read(defaultNextEventPoint, 3, false);
		this.next_acc_point = (RouteGuidanceAccessoryPoint) _is.read(defaultNextAccPoint, 4, false);
		this.matched_seg_hint = (RouteGuidanceSegHint) _is.read(defaultMatchedSegHint, 5, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.route_id != null) {
			_os.write(this.route_id, 0);
		}
		if (this.matched_point != null) {
			_os.write(this.matched_point, 1);
		}
		if (this.suggested_matched_point != null) {
			_os.write(this.suggested_matched_point, 2);
		}
		if (this.next_event_point != null) {
			_os.write(this.next_event_point, 3);
		}
		if (this.next_acc_point != null) {
			_os.write(this.next_acc_point, 4);
		}
		if (this.matched_seg_hint != null) {
			_os.write(this.matched_seg_hint, 5);
		}
	}
}
