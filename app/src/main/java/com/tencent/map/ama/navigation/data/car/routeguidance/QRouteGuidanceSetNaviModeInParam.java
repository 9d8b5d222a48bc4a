package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Day or night mode for the guidance engine, and whether it is the first setting. Tags follow the
 * field order, from 0.
 */
public final class QRouteGuidanceSetNaviModeInParam extends JceStruct implements Cloneable{

	public int is_night;
	public int is_first_time;

	public QRouteGuidanceSetNaviModeInParam() {
		this.is_night = 0;
		this.is_first_time = 0;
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
		_os.display(this.is_night, "is_night");
		_os.display(this.is_first_time, "is_first_time");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.is_night, true);
		_os.displaySimple(this.is_first_time, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		QRouteGuidanceSetNaviModeInParam t = (QRouteGuidanceSetNaviModeInParam) o;
		return (JceUtil.equals(this.is_night, t.is_night)) &&
				(JceUtil.equals(this.is_first_time, t.is_first_time));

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
		this.is_night = _is.read(this.is_night, 0, false);
		this.is_first_time = _is.read(this.is_first_time, 1, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.is_night, 0);
		_os.write(this.is_first_time, 1);
	}
}
