package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Whether the guidance engine runs without network data. Tags follow the field order, from 0.
 */
public final class QRouteGuidanceSetZeroNetworkInParam extends JceStruct implements Cloneable{

	public int is_zero_network;

	public QRouteGuidanceSetZeroNetworkInParam() {
		this.is_zero_network = 0;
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
		_os.display(this.is_zero_network, "is_zero_network");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.is_zero_network, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		QRouteGuidanceSetZeroNetworkInParam t = (QRouteGuidanceSetZeroNetworkInParam) o;
		return (JceUtil.equals(this.is_zero_network, t.is_zero_network));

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
		this.is_zero_network = _is.read(this.is_zero_network, 0, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.is_zero_network, 0);
	}
}
