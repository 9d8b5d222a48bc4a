package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Rerouting state for the guidance engine. Tags follow the field order, from 0.
 */
public final class QRouteGuidanceSetEstrellaInParam extends JceStruct implements Cloneable{

	public int es_estrella;

	public QRouteGuidanceSetEstrellaInParam() {
		this.es_estrella = 0;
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
		_os.display(this.es_estrella, "es_estrella");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.es_estrella, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		QRouteGuidanceSetEstrellaInParam t = (QRouteGuidanceSetEstrellaInParam) o;
		return (JceUtil.equals(this.es_estrella, t.es_estrella));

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
		this.es_estrella = _is.read(this.es_estrella, 0, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.es_estrella, 0);
	}
}
