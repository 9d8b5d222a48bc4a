package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * GPS fix exchanged with the guidance engine: matched point index (negative when not matched),
 * Mercator point, accuracy, heading, speed, time in seconds and source. Tags follow the field
 * order, from 0.
 */
public final class RouteGuidanceGPSPoint extends JceStruct implements Cloneable{

	public int segmentIndex;
	public RouteGuidanceMapPoint mapPoint;
	public int locationAccuracy;
	public float heading;
	public float velocity;
	public long timestamp;
	public int source;

	public RouteGuidanceGPSPoint() {
		this.segmentIndex = 0;
		this.mapPoint = null;
		this.locationAccuracy = 0;
		this.heading = 0.0f;
		this.velocity = 0.0f;
		this.timestamp = 0L;
		this.source = 0;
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
		_os.display(this.segmentIndex, "segmentIndex");
		_os.display(this.mapPoint, "mapPoint");
		_os.display(this.locationAccuracy, "locationAccuracy");
		_os.display(this.heading, "heading");
		_os.display(this.velocity, "velocity");
		_os.display(this.timestamp, "timestamp");
		_os.display(this.source, "source");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.segmentIndex, true);
		_os.displaySimple(this.mapPoint, true);
		_os.displaySimple(this.locationAccuracy, true);
		_os.displaySimple(this.heading, true);
		_os.displaySimple(this.velocity, true);
		_os.displaySimple(this.timestamp, true);
		_os.displaySimple(this.source, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		RouteGuidanceGPSPoint t = (RouteGuidanceGPSPoint) o;
		return (JceUtil.equals(this.segmentIndex, t.segmentIndex)) &&
				(JceUtil.equals(this.mapPoint, t.mapPoint)) &&
				(JceUtil.equals(this.locationAccuracy, t.locationAccuracy)) &&
				(JceUtil.equals(this.heading, t.heading)) &&
				(JceUtil.equals(this.velocity, t.velocity)) &&
				(JceUtil.equals(this.timestamp, t.timestamp)) &&
				(JceUtil.equals(this.source, t.source));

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
		this.segmentIndex = _is.read(this.segmentIndex, 0, false);
		this.mapPoint = (RouteGuidanceMapPoint) _is.read(defaultMapPoint, 1, false);
		this.locationAccuracy = _is.read(this.locationAccuracy, 2, false);
		this.heading = _is.read(this.heading, 3, false);
		this.velocity = _is.read(this.velocity, 4, false);
		this.timestamp = _is.read(this.timestamp, 5, false);
		this.source = _is.read(this.source, 6, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.segmentIndex, 0);
		if (this.mapPoint != null) {
			_os.write(this.mapPoint, 1);
		}
		_os.write(this.locationAccuracy, 2);
		_os.write(this.heading, 3);
		_os.write(this.velocity, 4);
		_os.write(this.timestamp, 5);
		_os.write(this.source, 6);
	}
}
