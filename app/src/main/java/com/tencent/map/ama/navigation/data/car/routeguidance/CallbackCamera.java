/*
 * Carries the list of accessory points sent with a camera callback as a JCE struct. writeTo
 * encodes the list under tag 0 and readFrom decodes the same tag, so the two tag numbers must stay
 * in step for a round trip to work. display and displaySimple render the field for logging, and
 * equals compares the lists through JceUtil.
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
public final class CallbackCamera extends JceStruct implements Cloneable{

    /**
     * Null until it is read or set, and writeTo leaves tag 0 out entirely while it is null.
     */
    public java.util.ArrayList<RouteGuidanceAccessoryPoint> vec_accessory_point;

    public CallbackCamera() {
        this.vec_accessory_point = null;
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
        _os.display(this.vec_accessory_point, "vec_accessory_point");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.displaySimple(this.vec_accessory_point, false);

    }

    public boolean equals(Object o) {
        if(o == null) {
        return false;
        }
        CallbackCamera t = (CallbackCamera) o;
        return (JceUtil.equals(this.vec_accessory_point, t.vec_accessory_point));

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
     * Holds one empty element only so the stream knows the list's element type when decoding tag
     * 0. It is static, so every instance shares it.
     */
    static java.util.ArrayList<RouteGuidanceAccessoryPoint> defaultAccessoryPoints = new java.util.ArrayList<>();
    static {
        RouteGuidanceAccessoryPoint temp_0 = new RouteGuidanceAccessoryPoint();
        defaultAccessoryPoints.add(temp_0);
    }

    public void readFrom(JceInputStream _is) {
        // The field is not required, so a message without tag 0 is still accepted.
        this.vec_accessory_point = (java.util.ArrayList<RouteGuidanceAccessoryPoint>) _is.read(defaultAccessoryPoints, 0, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (this.vec_accessory_point != null) {
            _os.write(this.vec_accessory_point, 0);
        }
    }
}
