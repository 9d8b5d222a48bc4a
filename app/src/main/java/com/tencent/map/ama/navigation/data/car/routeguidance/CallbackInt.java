package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Single number sent with an engine callback. Tags follow the field order, from 0.
 */
public final class CallbackInt extends JceStruct implements Cloneable{

	public int value;

	public CallbackInt() {
		this.value = 0;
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
		_os.display(this.value, "value");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.value, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		CallbackInt t = (CallbackInt) o;
		return (JceUtil.equals(this.value, t.value));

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
		this.value = _is.read(this.value, 0, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.value, 0);
	}
}
