/*
 * Joins an integer index with a map point as a JCE struct, with tag 0 holding the index and tag 1
 * the point. writeTo always emits the index but emits the point only when it is set. readFrom
 * decodes both tags in that order and requires neither.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MapPointWithCoorIndex extends JceStruct implements Cloneable{

	/**
	 * Always written, so tag 0 is present even when it keeps its initial value 0.
	 */
	public int coor;
	public RouteGuidanceMapPoint point;

	public MapPointWithCoorIndex() {
		this.coor = 0;
		this.point = null;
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
		_os.display(this.coor, "coor");
		_os.display(this.point, "point");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.coor, true);
		_os.displaySimple(this.point, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		MapPointWithCoorIndex t = (MapPointWithCoorIndex) o;
		return (JceUtil.equals(this.coor, t.coor)) &&
				(JceUtil.equals(this.point, t.point));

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
	 * Used only to tell the stream that tag 1 holds a map point struct.
	 */
	static RouteGuidanceMapPoint defaultMapPoint = new RouteGuidanceMapPoint();

	public void readFrom(JceInputStream _is) {
		// The current value serves as the fallback if tag 0 is absent.
		this.coor = _is.read(this.coor, 0, false);
		this.point = (RouteGuidanceMapPoint) _is.read(defaultMapPoint, 1, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.coor, 0);
		if (this.point != null) {
			_os.write(this.point, 1);
		}
	}
}
