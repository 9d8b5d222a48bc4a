package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Map point in Mercator metres. Tags follow the field order, from 0.
 */
public final class RouteGuidanceMapPoint extends JceStruct implements Cloneable{

	public int x;
	public int y;

	public RouteGuidanceMapPoint() {
		this.x = 0;
		this.y = 0;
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
		_os.display(this.x, "x");
		_os.display(this.y, "y");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.x, true);
		_os.displaySimple(this.y, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		RouteGuidanceMapPoint t = (RouteGuidanceMapPoint) o;
		return (JceUtil.equals(this.x, t.x)) &&
				(JceUtil.equals(this.y, t.y));

	}

	public int hashCode() {
		try {
		  throw new Exception("Need define key first!");
		} catch(Exception ex) {
		  ex.printStackTrace();
		  return 0;
		}
	}

	public void readFrom(JceInputStream _is) {
		this.x = _is.read(this.x, 0, false);
		this.y = _is.read(this.y, 1, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.x, 0);
		_os.write(this.y, 1);
	}
}
