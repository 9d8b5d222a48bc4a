package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic bubble: its point (x longitude, y latitude, in 1e-6 degrees), the merged status counts,
 * segment index, distance, route point range and pass time. Tags follow the field order, from 0.
 */
public final class RouteGuidanceBubble extends JceStruct implements Cloneable{

	public RouteGuidanceMapPoint _trafficBubblePoint;
	public int _vecTrafficStatusPointsHebingCommonSize;
	public int _vecTrafficStatusPointsHebingBubbleSize;
	public int _GPSSegmenegIndex;
	public int distance;
	public int _coorStart;
	public int _coorEnd;
	public int _passtime;

	public RouteGuidanceBubble() {
		this._trafficBubblePoint = null;
		this._vecTrafficStatusPointsHebingCommonSize = 0;
		this._vecTrafficStatusPointsHebingBubbleSize = 0;
		this._GPSSegmenegIndex = 0;
		this.distance = 0;
		this._coorStart = 0;
		this._coorEnd = 0;
		this._passtime = 0;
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
		_os.display(this._trafficBubblePoint, "_trafficBubblePoint");
		_os.display(this._vecTrafficStatusPointsHebingCommonSize, "_vecTrafficStatusPointsHebingCommonSize");
		_os.display(this._vecTrafficStatusPointsHebingBubbleSize, "_vecTrafficStatusPointsHebingBubbleSize");
		_os.display(this._GPSSegmenegIndex, "_GPSSegmenegIndex");
		_os.display(this.distance, "distance");
		_os.display(this._coorStart, "_coorStart");
		_os.display(this._coorEnd, "_coorEnd");
		_os.display(this._passtime, "_passtime");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this._trafficBubblePoint, true);
		_os.displaySimple(this._vecTrafficStatusPointsHebingCommonSize, true);
		_os.displaySimple(this._vecTrafficStatusPointsHebingBubbleSize, true);
		_os.displaySimple(this._GPSSegmenegIndex, true);
		_os.displaySimple(this.distance, true);
		_os.displaySimple(this._coorStart, true);
		_os.displaySimple(this._coorEnd, true);
		_os.displaySimple(this._passtime, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		RouteGuidanceBubble t = (RouteGuidanceBubble) o;
		return (JceUtil.equals(this._trafficBubblePoint, t._trafficBubblePoint)) &&
				(JceUtil.equals(this._vecTrafficStatusPointsHebingCommonSize, t._vecTrafficStatusPointsHebingCommonSize)) &&
				(JceUtil.equals(this._vecTrafficStatusPointsHebingBubbleSize, t._vecTrafficStatusPointsHebingBubbleSize)) &&
				(JceUtil.equals(this._GPSSegmenegIndex, t._GPSSegmenegIndex)) &&
				(JceUtil.equals(this.distance, t.distance)) &&
				(JceUtil.equals(this._coorStart, t._coorStart)) &&
				(JceUtil.equals(this._coorEnd, t._coorEnd)) &&
				(JceUtil.equals(this._passtime, t._passtime));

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
	static RouteGuidanceMapPoint defaultTrafficBubblePoint = new RouteGuidanceMapPoint();

	public void readFrom(JceInputStream _is) {
		this._trafficBubblePoint = (RouteGuidanceMapPoint) _is.read(defaultTrafficBubblePoint, 0, false);
		this._vecTrafficStatusPointsHebingCommonSize = _is.read(this._vecTrafficStatusPointsHebingCommonSize, 1, false);
		this._vecTrafficStatusPointsHebingBubbleSize = _is.read(this._vecTrafficStatusPointsHebingBubbleSize, 2, false);
		this._GPSSegmenegIndex = _is.read(this._GPSSegmenegIndex, 3, false);
		this.distance = _is.read(this.distance, 4, false);
		this._coorStart = _is.read(this._coorStart, 5, false);
		this._coorEnd = _is.read(this._coorEnd, 6, false);
		this._passtime = _is.read(this._passtime, 7, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this._trafficBubblePoint != null) {
			_os.write(this._trafficBubblePoint, 0);
		}
		_os.write(this._vecTrafficStatusPointsHebingCommonSize, 1);
		_os.write(this._vecTrafficStatusPointsHebingBubbleSize, 2);
		_os.write(this._GPSSegmenegIndex, 3);
		_os.write(this.distance, 4);
		_os.write(this._coorStart, 5);
		_os.write(this._coorEnd, 6);
		_os.write(this._passtime, 7);
	}
}
