/*
 * Supplies the next event point and the matched GPS point for a request to show the enlarged map
 * view, encoded as JCE tags 0 and 1. Both fields start null and writeTo writes each one only when
 * it is set, so a receiver may find either tag absent. readFrom decodes them in the same tag
 * order. display and displaySimple print them for logs, and equals compares both.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
* 请求sdk放大图区域的回调
*/
public final class CallbackShowMapEnlargement extends JceStruct implements Cloneable{

	public RouteGuidanceEventPoint nextEventPoint;
	public RouteGuidanceGPSPoint matchedPoint;

	public CallbackShowMapEnlargement() {
		this.nextEventPoint = null;
		this.matchedPoint = null;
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
		_os.display(this.nextEventPoint, "nextEventPoint");
		_os.display(this.matchedPoint, "matchedPoint");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.nextEventPoint, true);
		_os.displaySimple(this.matchedPoint, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		CallbackShowMapEnlargement t = (CallbackShowMapEnlargement) o;
		return (JceUtil.equals(this.nextEventPoint, t.nextEventPoint)) &&
				(JceUtil.equals(this.matchedPoint, t.matchedPoint));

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
	 * Prototypes for the two struct types. They pick the decoder for each tag and are shared by
	 * every instance.
	 */
	static RouteGuidanceEventPoint defaultEventPoint = new RouteGuidanceEventPoint();
	static RouteGuidanceGPSPoint defaultGpsPoint = new RouteGuidanceGPSPoint();

	public void readFrom(JceInputStream _is) {
		// Tag 0 is read before tag 1, matching the order in which writeTo emits them.
		this.nextEventPoint = (RouteGuidanceEventPoint) _is.read(defaultEventPoint, 0, false);
		this.matchedPoint = (RouteGuidanceGPSPoint) _is.read(defaultGpsPoint, 1, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.nextEventPoint != null) {
			_os.write(this.nextEventPoint, 0);
		}
		if (this.matchedPoint != null) {
			_os.write(this.matchedPoint, 1);
		}
	}
}
