package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic event handed to the guidance engine, with its Mercator start and end points. Tags follow
 * the field order, from 0.
 */
public final class RouteGuidanceTrafficStatus extends JceStruct implements Cloneable{

	public int eventId;
	public int eventType;
	public int informType;
	public int shapeType;
	public int speed;
	public int coorStart;
	public int coorEnd;
	public RouteGuidanceMapPoint startPoint;
	public RouteGuidanceMapPoint endPoint;
	public String msg;

	public RouteGuidanceTrafficStatus() {
		this.eventId = 0;
		this.eventType = 0;
		this.informType = 0;
		this.shapeType = 0;
		this.speed = 0;
		this.coorStart = 0;
		this.coorEnd = 0;
		this.startPoint = null;
		this.endPoint = null;
		this.msg = "";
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
		_os.display(this.eventId, "eventId");
		_os.display(this.eventType, "eventType");
		_os.display(this.informType, "informType");
		_os.display(this.shapeType, "shapeType");
		_os.display(this.speed, "speed");
		_os.display(this.coorStart, "coorStart");
		_os.display(this.coorEnd, "coorEnd");
		_os.display(this.startPoint, "startPoint");
		_os.display(this.endPoint, "endPoint");
		_os.display(this.msg, "msg");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.eventId, true);
		_os.displaySimple(this.eventType, true);
		_os.displaySimple(this.informType, true);
		_os.displaySimple(this.shapeType, true);
		_os.displaySimple(this.speed, true);
		_os.displaySimple(this.coorStart, true);
		_os.displaySimple(this.coorEnd, true);
		_os.displaySimple(this.startPoint, true);
		_os.displaySimple(this.endPoint, true);
		_os.displaySimple(this.msg, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		RouteGuidanceTrafficStatus t = (RouteGuidanceTrafficStatus) o;
		return (JceUtil.equals(this.eventId, t.eventId)) &&
				(JceUtil.equals(this.eventType, t.eventType)) &&
				(JceUtil.equals(this.informType, t.informType)) &&
				(JceUtil.equals(this.shapeType, t.shapeType)) &&
				(JceUtil.equals(this.speed, t.speed)) &&
				(JceUtil.equals(this.coorStart, t.coorStart)) &&
				(JceUtil.equals(this.coorEnd, t.coorEnd)) &&
				(JceUtil.equals(this.startPoint, t.startPoint)) &&
				(JceUtil.equals(this.endPoint, t.endPoint)) &&
				(JceUtil.equals(this.msg, t.msg));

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
	static RouteGuidanceMapPoint defaultStartPoint = new RouteGuidanceMapPoint();
	static RouteGuidanceMapPoint defaultEndPoint = new RouteGuidanceMapPoint();

	public void readFrom(JceInputStream _is) {
		this.eventId = _is.read(this.eventId, 0, false);
		this.eventType = _is.read(this.eventType, 1, false);
		this.informType = _is.read(this.informType, 2, false);
		this.shapeType = _is.read(this.shapeType, 3, false);
		this.speed = _is.read(this.speed, 4, false);
		this.coorStart = _is.read(this.coorStart, 5, false);
		this.coorEnd = _is.read(this.coorEnd, 6, false);
		this.startPoint = (RouteGuidanceMapPoint) _is.read(defaultStartPoint, 7, false);
		this.endPoint = (RouteGuidanceMapPoint) _is.read(defaultEndPoint, 8, false);
		this.msg = _is.readString(9, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.eventId, 0);
		_os.write(this.eventType, 1);
		_os.write(this.informType, 2);
		_os.write(this.shapeType, 3);
		_os.write(this.speed, 4);
		_os.write(this.coorStart, 5);
		_os.write(this.coorEnd, 6);
		if (this.startPoint != null) {
			_os.write(this.startPoint, 7);
		}
		if (this.endPoint != null) {
			_os.write(this.endPoint, 8);
		}
		if (this.msg != null) {
			_os.write(this.msg, 9);
		}
	}
}
