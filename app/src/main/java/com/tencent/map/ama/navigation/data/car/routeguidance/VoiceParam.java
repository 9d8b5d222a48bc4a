package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Voice settings of a TTS callback: priority, beep and voice type. Tags follow the field order,
 * from 0.
 */
public final class VoiceParam extends JceStruct implements Cloneable{

	public int priority;
	public int messageBeep;
	public int type;

	public VoiceParam() {
		this.priority = 0;
		this.messageBeep = 0;
		this.type = 0;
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
		_os.display(this.priority, "priority");
		_os.display(this.messageBeep, "messageBeep");
		_os.display(this.type, "type");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.priority, true);
		_os.displaySimple(this.messageBeep, true);
		_os.displaySimple(this.type, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		VoiceParam t = (VoiceParam) o;
		return (JceUtil.equals(this.priority, t.priority)) &&
				(JceUtil.equals(this.messageBeep, t.messageBeep)) &&
				(JceUtil.equals(this.type, t.type));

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
		this.priority = _is.read(this.priority, 0, false);
		this.messageBeep = _is.read(this.messageBeep, 1, false);
		this.type = _is.read(this.type, 2, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.priority, 0);
		_os.write(this.messageBeep, 1);
		_os.write(this.type, 2);
	}
}
