package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Next guidance event: type (0 = none), turn code, point and segment index (userTag), distances,
 * limit speed and road names ("no" when unnamed). Tags follow the field order, from 0.
 */
public final class RouteGuidanceEventPoint extends JceStruct implements Cloneable{

	public int type;
	public int intersection;
	public int segmentIndex;
	public int userTag;
	public int distance;
	public int totalDistanceLeft;
	public int actionLength;
	public int limSpeed;
	public int distance_of_ab;
	public String roadName;
	public String nextRoadName;

	public RouteGuidanceEventPoint() {
		this.type = 0;
		this.intersection = 0;
		this.segmentIndex = 0;
		this.userTag = 0;
		this.distance = 0;
		this.totalDistanceLeft = 0;
		this.actionLength = 0;
		this.limSpeed = 0;
		this.distance_of_ab = 0;
		this.roadName = "";
		this.nextRoadName = "";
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
		_os.display(this.intersection, "intersection");
		_os.display(this.segmentIndex, "segmentIndex");
		_os.display(this.userTag, "userTag");
		_os.display(this.distance, "distance");
		_os.display(this.totalDistanceLeft, "totalDistanceLeft");
		_os.display(this.actionLength, "actionLength");
		_os.display(this.limSpeed, "limSpeed");
		_os.display(this.distance_of_ab, "distance_of_ab");
		_os.display(this.roadName, "roadName");
		_os.display(this.nextRoadName, "nextRoadName");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.type, true);
		_os.displaySimple(this.intersection, true);
		_os.displaySimple(this.segmentIndex, true);
		_os.displaySimple(this.userTag, true);
		_os.displaySimple(this.distance, true);
		_os.displaySimple(this.totalDistanceLeft, true);
		_os.displaySimple(this.actionLength, true);
		_os.displaySimple(this.limSpeed, true);
		_os.displaySimple(this.distance_of_ab, true);
		_os.displaySimple(this.roadName, true);
		_os.displaySimple(this.nextRoadName, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		RouteGuidanceEventPoint t = (RouteGuidanceEventPoint) o;
		return (JceUtil.equals(this.type, t.type)) &&
				(JceUtil.equals(this.intersection, t.intersection)) &&
				(JceUtil.equals(this.segmentIndex, t.segmentIndex)) &&
				(JceUtil.equals(this.userTag, t.userTag)) &&
				(JceUtil.equals(this.distance, t.distance)) &&
				(JceUtil.equals(this.totalDistanceLeft, t.totalDistanceLeft)) &&
				(JceUtil.equals(this.actionLength, t.actionLength)) &&
				(JceUtil.equals(this.limSpeed, t.limSpeed)) &&
				(JceUtil.equals(this.distance_of_ab, t.distance_of_ab)) &&
				(JceUtil.equals(this.roadName, t.roadName)) &&
				(JceUtil.equals(this.nextRoadName, t.nextRoadName));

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
		this.type = _is.read(this.type, 0, false);
		this.intersection = _is.read(this.intersection, 1, false);
		this.segmentIndex = _is.read(this.segmentIndex, 2, false);
		this.userTag = _is.read(this.userTag, 3, false);
		this.distance = _is.read(this.distance, 4, false);
		this.totalDistanceLeft = _is.read(this.totalDistanceLeft, 5, false);
		this.actionLength = _is.read(this.actionLength, 6, false);
		this.limSpeed = _is.read(this.limSpeed, 7, false);
		this.distance_of_ab = _is.read(this.distance_of_ab, 8, false);
		this.roadName = _is.readString(9, false);
		this.nextRoadName = _is.readString(10, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		_os.write(this.intersection, 1);
		_os.write(this.segmentIndex, 2);
		_os.write(this.userTag, 3);
		_os.write(this.distance, 4);
		_os.write(this.totalDistanceLeft, 5);
		_os.write(this.actionLength, 6);
		_os.write(this.limSpeed, 7);
		_os.write(this.distance_of_ab, 8);
		if (this.roadName != null) {
			_os.write(this.roadName, 9);
		}
		if (this.nextRoadName != null) {
			_os.write(this.nextRoadName, 10);
		}
	}
}
