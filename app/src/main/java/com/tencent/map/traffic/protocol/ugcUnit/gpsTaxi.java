/*
 * Holds one GPS sample with its route and device details as a JCE struct, and converts it to and
 * from the tagged JCE wire format. readFrom and writeTo use the same tag numbers, 0 through 10, in
 * field order. Tags 0 to 9 are read as required and tag 10 (strrouteid) as optional, and writeTo
 * leaves tag 10 out when strrouteid is null. display and displaySimple print the same fields in
 * the same order for debugging, and equals compares all eleven fields.
 */
package com.tencent.map.traffic.protocol.ugcUnit;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class gpsTaxi extends JceStruct implements Cloneable {
	public int start_lon;

	public int start_lat;

	public int start_alt;

	public int timestamp;

	public byte navi_status;

	public int navi_seqno;

	public long routeid;

	public String imei;

	public String mapver;

	public String platform;

	public String strrouteid;

	/**
	 * Makes a shallow copy through Object.clone, so the copy shares the same String instances as
	 * the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = (Object) super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void display(StringBuilder sb, int i) {
		JceDisplayer _jd = new JceDisplayer(sb, i);
		_jd.display(start_lon, "start_lon");
		_jd.display(start_lat, "start_lat");
		_jd.display(start_alt, "start_alt");
		_jd.display(timestamp, "timestamp");
		_jd.display(navi_status, "navi_status");
		_jd.display(navi_seqno, "navi_seqno");
		_jd.display(routeid, "routeid");
		_jd.display(imei, "imei");
		_jd.display(mapver, "mapver");
		_jd.display(platform, "platform");
		_jd.display(strrouteid, "strrouteid");
	}

	public void displaySimple(StringBuilder sb, int i) {
		JceDisplayer _jd = new JceDisplayer(sb, i);
		_jd.displaySimple(start_lon, true);
		_jd.displaySimple(start_lat, true);
		_jd.displaySimple(start_alt, true);
		_jd.displaySimple(timestamp, true);
		_jd.displaySimple(navi_status, true);
		_jd.displaySimple(navi_seqno, true);
		_jd.displaySimple(routeid, true);
		_jd.displaySimple(imei, true);
		_jd.displaySimple(mapver, true);
		_jd.displaySimple(platform, true);
		// The flag is true for every field except the last, so a separator follows each value but
		// the final one.
		_jd.displaySimple(strrouteid, false);
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		gpsTaxi t = (gpsTaxi) o;
		return (JceUtil.equals(start_lon, t.start_lon)
				&& JceUtil.equals(start_lat, t.start_lat)
				&& JceUtil.equals(start_alt, t.start_alt)
				&& JceUtil.equals(timestamp, t.timestamp)
				&& JceUtil.equals(navi_status, t.navi_status)
				&& JceUtil.equals(navi_seqno, t.navi_seqno)
				&& JceUtil.equals(routeid, t.routeid)
				&& JceUtil.equals(imei, t.imei)
				&& JceUtil.equals(mapver, t.mapver)
				&& JceUtil.equals(platform, t.platform) && JceUtil.equals(
				strrouteid, t.strrouteid));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Passing the current field value tells the stream which type to decode. The tag numbers must
	 * match those in writeTo, or values will land in the wrong members.
	 */
	public void readFrom(JceInputStream _jis) {
		this.start_lon = _jis.read(start_lon, 0, true);
		this.start_lat = _jis.read(start_lat, 1, true);
		this.start_alt = _jis.read(start_alt, 2, true);
		this.timestamp = _jis.read(timestamp, 3, true);
		this.navi_status = _jis.read(navi_status, 4, true);
		this.navi_seqno = _jis.read(navi_seqno, 5, true);
		this.routeid = _jis.read(routeid, 6, true);
		this.imei = _jis.readString(7, true);
		this.mapver = _jis.readString(8, true);
		this.platform = _jis.readString(9, true);
		// Read as optional to match writeTo, which skips this tag when strrouteid is null.
		this.strrouteid = _jis.readString(10, false);
	}

	public void writeTo(JceOutputStream _jos) {
		_jos.write(start_lon, 0);
		_jos.write(start_lat, 1);
		_jos.write(start_alt, 2);
		_jos.write(timestamp, 3);
		_jos.write(navi_status, 4);
		_jos.write(navi_seqno, 5);
		_jos.write(routeid, 6);
		_jos.write(imei, 7);
		_jos.write(mapver, 8);
		_jos.write(platform, 9);
		if (null != strrouteid) {
			_jos.write(strrouteid, 10);
		}
	}

	/**
	 * These defaults give every field a non-null value, so writeTo writes all eleven tags for a
	 * freshly built instance.
	 */
	public gpsTaxi() {
		start_lon = 0;
		start_lat = 0;
		start_alt = 0;
		timestamp = 0;
		navi_status = 0;
		navi_seqno = 0;
		routeid = 0;
		imei = "";
		mapver = "";
		platform = "";
		strrouteid = "";
	}
}
