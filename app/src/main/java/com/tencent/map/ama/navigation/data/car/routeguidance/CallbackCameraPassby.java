/*
 * Pairs one accessory point with a GPS speed for a camera pass-by callback. writeTo encodes them
 * as JCE tags 0 and 1, and readFrom decodes the same tags in the same order. display,
 * displaySimple and equals cover both fields in that order.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
* 电子眼回调
*/
public final class CallbackCameraPassby extends JceStruct implements Cloneable{

	public RouteGuidanceAccessoryPoint camera;
	/**
	 * Starts at 0 and, unlike camera, is always written, so tag 1 is present in every encoded
	 * message.
	 */
	public float gps_speed;

	public CallbackCameraPassby() {
		this.camera = null;
		this.gps_speed = 0f;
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
		_os.display(this.camera, "camera");
		_os.display(this.gps_speed, "gps_speed");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.camera, true);
		_os.displaySimple(this.gps_speed, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		CallbackCameraPassby t = (CallbackCameraPassby) o;
		return (JceUtil.equals(this.camera, t.camera)) &&
				(JceUtil.equals(this.gps_speed, t.gps_speed));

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
	 * A prototype whose only use here is to tell the stream which struct type tag 0 holds.
	 */
	static RouteGuidanceAccessoryPoint defaultCamera = new RouteGuidanceAccessoryPoint();

	public void readFrom(JceInputStream _is) {
		this.camera = (RouteGuidanceAccessoryPoint) _is.read(defaultCamera, 0, false);
		// Passing the current value as the default lets the field keep it when tag 1 is missing.
		this.gps_speed = _is.read(this.gps_speed, 1, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.camera != null) {
			_os.write(this.camera, 0);
		}
		_os.write(this.gps_speed, 1);
	}
}
