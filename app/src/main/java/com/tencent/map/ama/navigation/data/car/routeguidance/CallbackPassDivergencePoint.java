/*
 * Reports that route matching passed a divergence point. It carries a type code, the ids of routes
 * to drop and the route id matched after the divergence, encoded as JCE tags 0, 1 and 2. writeTo
 * always emits type but skips a null list or string. readFrom reads the three tags in the same
 * ascending order and requires none of them.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
* 通知路线匹配过程中经过了分歧点，需要更新路线信息
*/
public final class CallbackPassDivergencePoint extends JceStruct implements Cloneable{

	/**
	 * Always written under tag 0, including its initial value 0.
	 */
	public int type;
	/**
	 * Null by default, unlike the string field, so an untouched instance sends no tag 1.
	 */
	public java.util.ArrayList<String> deleted_route_id;
	/**
	 * Starts as an empty string rather than null, so writeTo emits tag 2 even for a fresh
	 * instance.
	 */
	public String matched_routeid_after_divergence;

	public CallbackPassDivergencePoint() {
		this.type = 0;
		this.deleted_route_id = null;
		this.matched_routeid_after_divergence = "";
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
		_os.display(this.deleted_route_id, "deleted_route_id");
		_os.display(this.matched_routeid_after_divergence, "matched_routeid_after_divergence");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.type, true);
		_os.displaySimple(this.deleted_route_id, true);
		_os.displaySimple(this.matched_routeid_after_divergence, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		CallbackPassDivergencePoint t = (CallbackPassDivergencePoint) o;
		return (JceUtil.equals(this.type, t.type)) &&
				(JceUtil.equals(this.deleted_route_id, t.deleted_route_id)) &&
				(JceUtil.equals(this.matched_routeid_after_divergence, t.matched_routeid_after_divergence));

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
	 * Holds one empty string only so the stream decodes tag 1 as a list of strings.
	 */
	static java.util.ArrayList<String> defaultRouteIds = new java.util.ArrayList<String>();
	static {
		String temp__1 = "";
		defaultRouteIds.add(temp__1);
	}

	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, false);
		this.deleted_route_id = (java.util.ArrayList<String>) _is.read(defaultRouteIds, 1, false);
		// Read last because it has the highest tag; fields are decoded in the same ascending tag
		// order that writeTo uses.
		this.matched_routeid_after_divergence = _is.readString(2, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		if (this.deleted_route_id != null) {
			_os.write(this.deleted_route_id, 1);
		}
		if (this.matched_routeid_after_divergence != null) {
			_os.write(this.matched_routeid_after_divergence, 2);
		}
	}
}
