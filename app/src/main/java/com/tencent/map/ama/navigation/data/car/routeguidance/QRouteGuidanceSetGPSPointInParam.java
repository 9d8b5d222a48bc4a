package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * GPS fix to match, with the voice setting. Tags follow the field order, from 0.
 */
public final class QRouteGuidanceSetGPSPointInParam extends JceStruct implements Cloneable{

	public RouteGuidanceGPSPoint gps_point;
	public int voice_setting;

	public QRouteGuidanceSetGPSPointInParam() {
		this.gps_point = null;
		this.voice_setting = 0;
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
		_os.display(this.gps_point, "gps_point");
		_os.display(this.voice_setting, "voice_setting");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.gps_point, true);
		_os.displaySimple(this.voice_setting, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		QRouteGuidanceSetGPSPointInParam t = (QRouteGuidanceSetGPSPointInParam) o;
		return (JceUtil.equals(this.gps_point, t.gps_point)) &&
				(JceUtil.equals(this.voice_setting, t.voice_setting));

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
	static RouteGuidanceGPSPoint defaultGpsPoint = new RouteGuidanceGPSPoint();

	public void readFrom(JceInputStream _is) {
		this.gps_point = (RouteGuidanceGPSPoint) _is.read(defaultGpsPoint, 0, false);
		this.voice_setting = _is.read(this.voice_setting, 1, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.gps_point != null) {
			_os.write(this.gps_point, 0);
		}
		_os.write(this.voice_setting, 1);
	}
}
