package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Road-type hint of the matched stretch: seghint holds the hint codes (5 = parallel road), with
 * its extent and route point range. Tags follow the field order, from 0.
 */
public final class RouteGuidanceSegHint extends JceStruct implements Cloneable{

	public int eventIndex;
	public java.util.ArrayList<Integer> seghint;
	public int seghintLength;
	public int segHintType;
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public int coorStart;
	public int coorEnd;
	public String seg_desc;

	public RouteGuidanceSegHint() {
		this.eventIndex = 0;
		this.seghint = null;
		this.seghintLength = 0;
		this.segHintType = 0;
		this.startX = 0;
		this.startY = 0;
		this.endX = 0;
		this.endY = 0;
		this.coorStart = 0;
		this.coorEnd = 0;
		this.seg_desc = "";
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
		_os.display(this.eventIndex, "eventIndex");
		_os.display(this.seghint, "seghint");
		_os.display(this.seghintLength, "seghintLength");
		_os.display(this.segHintType, "segHintType");
		_os.display(this.startX, "startX");
		_os.display(this.startY, "startY");
		_os.display(this.endX, "endX");
		_os.display(this.endY, "endY");
		_os.display(this.coorStart, "coorStart");
		_os.display(this.coorEnd, "coorEnd");
		_os.display(this.seg_desc, "seg_desc");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.eventIndex, true);
		_os.displaySimple(this.seghint, true);
		_os.displaySimple(this.seghintLength, true);
		_os.displaySimple(this.segHintType, true);
		_os.displaySimple(this.startX, true);
		_os.displaySimple(this.startY, true);
		_os.displaySimple(this.endX, true);
		_os.displaySimple(this.endY, true);
		_os.displaySimple(this.coorStart, true);
		_os.displaySimple(this.coorEnd, true);
		_os.displaySimple(this.seg_desc, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		RouteGuidanceSegHint t = (RouteGuidanceSegHint) o;
		return (JceUtil.equals(this.eventIndex, t.eventIndex)) &&
				(JceUtil.equals(this.seghint, t.seghint)) &&
				(JceUtil.equals(this.seghintLength, t.seghintLength)) &&
				(JceUtil.equals(this.segHintType, t.segHintType)) &&
				(JceUtil.equals(this.startX, t.startX)) &&
				(JceUtil.equals(this.startY, t.startY)) &&
				(JceUtil.equals(this.endX, t.endX)) &&
				(JceUtil.equals(this.endY, t.endY)) &&
				(JceUtil.equals(this.coorStart, t.coorStart)) &&
				(JceUtil.equals(this.coorEnd, t.coorEnd)) &&
				(JceUtil.equals(this.seg_desc, t.seg_desc));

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
	static java.util.ArrayList<Integer> defaultSeghint = new java.util.ArrayList<Integer>();
	static {
		defaultSeghint.add(0);
	}

	public void readFrom(JceInputStream _is) {
		this.eventIndex = _is.read(this.eventIndex, 0, false);
		this.seghint = (java.util.ArrayList<Integer>) _is.read(defaultSeghint, 1, false);
		this.seghintLength = _is.read(this.seghintLength, 2, false);
		this.segHintType = _is.read(this.segHintType, 3, false);
		this.startX = _is.read(this.startX, 4, false);
		this.startY = _is.read(this.startY, 5, false);
		this.endX = _is.read(this.endX, 6, false);
		this.endY = _is.read(this.endY, 7, false);
		this.coorStart = _is.read(this.coorStart, 8, false);
		this.coorEnd = _is.read(this.coorEnd, 9, false);
		this.seg_desc = _is.readString(10, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.eventIndex, 0);
		if (this.seghint != null) {
			_os.write(this.seghint, 1);
		}
		_os.write(this.seghintLength, 2);
		_os.write(this.segHintType, 3);
		_os.write(this.startX, 4);
		_os.write(this.startY, 5);
		_os.write(this.endX, 6);
		_os.write(this.endY, 7);
		_os.write(this.coorStart, 8);
		_os.write(this.coorEnd, 9);
		if (this.seg_desc != null) {
			_os.write(this.seg_desc, 10);
		}
	}
}
