package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Accessory point along the route, such as a camera (type 4) or a road hint (types 2 and 5). Tags
 * follow the field order, from 0.
 */
public final class RouteGuidanceAccessoryPoint extends JceStruct implements Cloneable{

	public int type;
	public int segmentIndex;
	public RouteGuidanceMapPoint mapPoint;
	public int roadType;
	public int distance;
	public String name;
	public int subType;
	public int speed;
	public int nextSapaDist;
	public int tunnelLen;
	public int eventIndex;
	public int userTag;
	public int accessoryIndex;
	public int uid;
	public int fb_sign;
	public int isRisk;
	public int innerCount;
	public int innerUsage;
	public int innerType;
	public int section_id;
	public int section_length;
	public String busActiveTime;
	public String tsection;
	public String accessoryInfo;
	public int light;

	public RouteGuidanceAccessoryPoint() {
		this.type = 0;
		this.segmentIndex = 0;
		this.mapPoint = null;
		this.roadType = 0;
		this.distance = 0;
		this.name = "";
		this.subType = 0;
		this.speed = 0;
		this.nextSapaDist = 0;
		this.tunnelLen = 0;
		this.eventIndex = 0;
		this.userTag = 0;
		this.accessoryIndex = 0;
		this.uid = 0;
		this.fb_sign = 0;
		this.isRisk = 0;
		this.innerCount = 0;
		this.innerUsage = 0;
		this.innerType = 0;
		this.section_id = 0;
		this.section_length = 0;
		this.busActiveTime = "";
		this.tsection = "";
		this.accessoryInfo = "";
		this.light = 0;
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
		_os.display(this.type, "type");
		_os.display(this.segmentIndex, "segmentIndex");
		_os.display(this.mapPoint, "mapPoint");
		_os.display(this.roadType, "roadType");
		_os.display(this.distance, "distance");
		_os.display(this.name, "name");
		_os.display(this.subType, "subType");
		_os.display(this.speed, "speed");
		_os.display(this.nextSapaDist, "nextSapaDist");
		_os.display(this.tunnelLen, "tunnelLen");
		_os.display(this.eventIndex, "eventIndex");
		_os.display(this.userTag, "userTag");
		_os.display(this.accessoryIndex, "accessoryIndex");
		_os.display(this.uid, "uid");
		_os.display(this.fb_sign, "fb_sign");
		_os.display(this.isRisk, "isRisk");
		_os.display(this.innerCount, "innerCount");
		_os.display(this.innerUsage, "innerUsage");
		_os.display(this.innerType, "innerType");
		_os.display(this.section_id, "section_id");
		_os.display(this.section_length, "section_length");
		_os.display(this.busActiveTime, "busActiveTime");
		_os.display(this.tsection, "tsection");
		_os.display(this.accessoryInfo, "accessoryInfo");
		_os.display(this.light, "light");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.type, true);
		_os.displaySimple(this.segmentIndex, true);
		_os.displaySimple(this.mapPoint, true);
		_os.displaySimple(this.roadType, true);
		_os.displaySimple(this.distance, true);
		_os.displaySimple(this.name, true);
		_os.displaySimple(this.subType, true);
		_os.displaySimple(this.speed, true);
		_os.displaySimple(this.nextSapaDist, true);
		_os.displaySimple(this.tunnelLen, true);
		_os.displaySimple(this.eventIndex, true);
		_os.displaySimple(this.userTag, true);
		_os.displaySimple(this.accessoryIndex, true);
		_os.displaySimple(this.uid, true);
		_os.displaySimple(this.fb_sign, true);
		_os.displaySimple(this.isRisk, true);
		_os.displaySimple(this.innerCount, true);
		_os.displaySimple(this.innerUsage, true);
		_os.displaySimple(this.innerType, true);
		_os.displaySimple(this.section_id, true);
		_os.displaySimple(this.section_length, true);
		_os.displaySimple(this.busActiveTime, true);
		_os.displaySimple(this.tsection, true);
		_os.displaySimple(this.accessoryInfo, true);
		_os.displaySimple(this.light, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		RouteGuidanceAccessoryPoint t = (RouteGuidanceAccessoryPoint) o;
		return (JceUtil.equals(this.type, t.type)) &&
				(JceUtil.equals(this.segmentIndex, t.segmentIndex)) &&
				(JceUtil.equals(this.mapPoint, t.mapPoint)) &&
				(JceUtil.equals(this.roadType, t.roadType)) &&
				(JceUtil.equals(this.distance, t.distance)) &&
				(JceUtil.equals(this.name, t.name)) &&
				(JceUtil.equals(this.subType, t.subType)) &&
				(JceUtil.equals(this.speed, t.speed)) &&
				(JceUtil.equals(this.nextSapaDist, t.nextSapaDist)) &&
				(JceUtil.equals(this.tunnelLen, t.tunnelLen)) &&
				(JceUtil.equals(this.eventIndex, t.eventIndex)) &&
				(JceUtil.equals(this.userTag, t.userTag)) &&
				(JceUtil.equals(this.accessoryIndex, t.accessoryIndex)) &&
				(JceUtil.equals(this.uid, t.uid)) &&
				(JceUtil.equals(this.fb_sign, t.fb_sign)) &&
				(JceUtil.equals(this.isRisk, t.isRisk)) &&
				(JceUtil.equals(this.innerCount, t.innerCount)) &&
				(JceUtil.equals(this.innerUsage, t.innerUsage)) &&
				(JceUtil.equals(this.innerType, t.innerType)) &&
				(JceUtil.equals(this.section_id, t.section_id)) &&
				(JceUtil.equals(this.section_length, t.section_length)) &&
				(JceUtil.equals(this.busActiveTime, t.busActiveTime)) &&
				(JceUtil.equals(this.tsection, t.tsection)) &&
				(JceUtil.equals(this.accessoryInfo, t.accessoryInfo)) &&
				(JceUtil.equals(this.light, t.light));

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
		this.type = _is.read(this.type, 0, false);
		this.segmentIndex = _is.read(this.segmentIndex, 1, false);
		this.mapPoint = (RouteGuidanceMapPoint) _is.read(defaultMapPoint, 2, false);
		this.roadType = _is.read(this.roadType, 3, false);
		this.distance = _is.read(this.distance, 4, false);
		this.name = _is.readString(5, false);
		this.subType = _is.read(this.subType, 6, false);
		this.speed = _is.read(this.speed, 7, false);
		this.nextSapaDist = _is.read(this.nextSapaDist, 8, false);
		this.tunnelLen = _is.read(this.tunnelLen, 9, false);
		this.eventIndex = _is.read(this.eventIndex, 10, false);
		this.userTag = _is.read(this.userTag, 11, false);
		this.accessoryIndex = _is.read(this.accessoryIndex, 12, false);
		this.uid = _is.read(this.uid, 13, false);
		this.fb_sign = _is.read(this.fb_sign, 14, false);
		this.isRisk = _is.read(this.isRisk, 15, false);
		this.innerCount = _is.read(this.innerCount, 16, false);
		this.innerUsage = _is.read(this.innerUsage, 17, false);
		this.innerType = _is.read(this.innerType, 18, false);
		this.section_id = _is.read(this.section_id, 19, false);
		this.section_length = _is.read(this.section_length, 20, false);
		this.busActiveTime = _is.readString(21, false);
		this.tsection = _is.readString(22, false);
		this.accessoryInfo = _is.readString(23, false);
		this.light = _is.read(this.light, 24, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		_os.write(this.segmentIndex, 1);
		if (this.mapPoint != null) {
			_os.write(this.mapPoint, 2);
		}
		_os.write(this.roadType, 3);
		_os.write(this.distance, 4);
		if (this.name != null) {
			_os.write(this.name, 5);
		}
		_os.write(this.subType, 6);
		_os.write(this.speed, 7);
		_os.write(this.nextSapaDist, 8);
		_os.write(this.tunnelLen, 9);
		_os.write(this.eventIndex, 10);
		_os.write(this.userTag, 11);
		_os.write(this.accessoryIndex, 12);
		_os.write(this.uid, 13);
		_os.write(this.fb_sign, 14);
		_os.write(this.isRisk, 15);
		_os.write(this.innerCount, 16);
		_os.write(this.innerUsage, 17);
		_os.write(this.innerType, 18);
		_os.write(this.section_id, 19);
		_os.write(this.section_length, 20);
		if (this.busActiveTime != null) {
			_os.write(this.busActiveTime, 21);
		}
		if (this.tsection != null) {
			_os.write(this.tsection, 22);
		}
		if (this.accessoryInfo != null) {
			_os.write(this.accessoryInfo, 23);
		}
		_os.write(this.light, 24);
	}
}
