/*
 * Asks for text to be spoken with the given voice settings. The text is encoded as JCE tag 0 and
 * the voice parameters as tag 1. writeTo omits either field while it is null, and readFrom decodes
 * the same tags, neither of them required.
 */
package com.tencent.map.ama.navigation.data.car.routeguidance;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 通知播放text
 */
public final class CallbackPlayTts extends JceStruct implements Cloneable{

	/**
	* 需要播放的text
	*/
	public String text;
	/**
	* 播报的音色参数
	*/
	public VoiceParam voice_param;

	/**
	 * text starts empty, so a fresh instance still writes tag 0. voice_param starts null and is
	 * left out until it is set.
	 */
	public CallbackPlayTts() {
		this.text = "";
		this.voice_param = null;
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
		_os.display(this.text, "text");
		_os.display(this.voice_param, "voice_param");
	}

	public void displaySimple(StringBuilder sb, int l) {
		JceDisplayer _os = new JceDisplayer(sb, l);
		_os.displaySimple(this.text, true);
		_os.displaySimple(this.voice_param, false);

	}

	public boolean equals(Object o) {
		if(o == null) {
		return false;
		}
		CallbackPlayTts t = (CallbackPlayTts) o;
		return (JceUtil.equals(this.text, t.text)) &&
				(JceUtil.equals(this.voice_param, t.voice_param));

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
	 * Only tells the stream to decode tag 1 as a VoiceParam struct; it is shared by every
	 * instance.
	 */
	static VoiceParam defaultVoiceParam = new VoiceParam();

	public void readFrom(JceInputStream _is) {
		this.text = _is.readString(0, false);
		this.voice_param = (VoiceParam) _is.read(defaultVoiceParam, 1, false);
	}

	public void writeTo(JceOutputStream _os) {
		if (this.text != null) {
			_os.write(this.text, 0);
		}
		if (this.voice_param != null) {
			_os.write(this.voice_param, 1);
		}
	}
}
