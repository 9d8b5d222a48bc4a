/*
 * Carries one position sample of thirteen numeric fields and moves it through JCE tagged streams.
 * writeTo writes every field under tags 0 to 12 in declaration order, and readFrom reads the same
 * tags back with none required. The no-argument constructor sets the values readFrom falls back
 * on, and the other constructor sets each field from an argument. display, displaySimple and
 * equals walk the same thirteen fields. A new field needs an unused tag in both stream methods and
 * an entry in the other three.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Gps
  extends JceStruct
  implements Cloneable
{
  public int lon;
  public int lat;
  public int phone_dir;
  public int gps_dir;
  public int gps_acc;
  public int gps_speed;
  public long gps_timestamp;
  public int motion;
  public int gps_quality;
  public int delta_angle;
  public int delta_speed;
  public int main_confidence;
  public int src_type;
  
  public Gps()
  {
    this.lon = 0;
    
    this.lat = 0;
    
    // phone_dir and gps_dir default to -1, while every other field starts at 0. Because readFrom
    // passes these values as defaults, a stream lacking tag 2 or 3 leaves -1 in a new instance.
    this.phone_dir = -1;
    
    this.gps_dir = -1;
    
    this.gps_acc = 0;
    
    this.gps_speed = 0;
    
    this.gps_timestamp = 0L;
    
    this.motion = 0;
    
    this.gps_quality = 0;
    
    this.delta_angle = 0;
    
    this.delta_speed = 0;
    
    this.main_confidence = 0;
    
    this.src_type = 0;
  }
  
  /**
   * All fields are primitives, so the shallow copy from Object.clone shares no state with the
   * original. The catch cannot run because the class implements Cloneable.
   */
  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      assert false;
    }
    return o;
  }
  
  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.lon, "lon");
    _ds.display(this.lat, "lat");
    _ds.display(this.phone_dir, "phone_dir");
    _ds.display(this.gps_dir, "gps_dir");
    _ds.display(this.gps_acc, "gps_acc");
    _ds.display(this.gps_speed, "gps_speed");
    _ds.display(this.gps_timestamp, "gps_timestamp");
    _ds.display(this.motion, "motion");
    _ds.display(this.gps_quality, "gps_quality");
    _ds.display(this.delta_angle, "delta_angle");
    _ds.display(this.delta_speed, "delta_speed");
    _ds.display(this.main_confidence, "main_confidence");
    _ds.display(this.src_type, "src_type");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    // The final field, src_type, is the only one passing false. Keep that pattern when appending a
    // field.
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.lon, true);
    _ds.displaySimple(this.lat, true);
    _ds.displaySimple(this.phone_dir, true);
    _ds.displaySimple(this.gps_dir, true);
    _ds.displaySimple(this.gps_acc, true);
    _ds.displaySimple(this.gps_speed, true);
    _ds.displaySimple(this.gps_timestamp, true);
    _ds.displaySimple(this.motion, true);
    _ds.displaySimple(this.gps_quality, true);
    _ds.displaySimple(this.delta_angle, true);
    _ds.displaySimple(this.delta_speed, true);
    _ds.displaySimple(this.main_confidence, true);
    _ds.displaySimple(this.src_type, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Gps t = (Gps)o;
    return (
      (JceUtil.equals(this.lon, t.lon)) && 
      (JceUtil.equals(this.lat, t.lat)) && 
      (JceUtil.equals(this.phone_dir, t.phone_dir)) && 
      (JceUtil.equals(this.gps_dir, t.gps_dir)) && 
      (JceUtil.equals(this.gps_acc, t.gps_acc)) && 
      (JceUtil.equals(this.gps_speed, t.gps_speed)) && 
      (JceUtil.equals(this.gps_timestamp, t.gps_timestamp)) && 
      (JceUtil.equals(this.motion, t.motion)) && 
      (JceUtil.equals(this.gps_quality, t.gps_quality)) && 
      (JceUtil.equals(this.delta_angle, t.delta_angle)) && 
      (JceUtil.equals(this.delta_speed, t.delta_speed)) && 
      (JceUtil.equals(this.main_confidence, t.main_confidence)) && 
      (JceUtil.equals(this.src_type, t.src_type)));
  }
  
  public int hashCode()
  {
    int _ret = 0;
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return _ret;
  }
  
  /**
   * Each read passes the field's current value as the default with required set to false, so a
   * missing tag does not fail the read. On a reused object a missing tag keeps the old value
   * instead of resetting it. Example: reading a stream holding only tags 0 and 1 into a new Gps
   * sets lon and lat, leaves phone_dir at -1, and leaves gps_timestamp at 0.
   */
  public void readFrom(JceInputStream _ji)
  {
    this.lon = _ji.read(this.lon, 0, false);
    
    this.lat = _ji.read(this.lat, 1, false);
    
    this.phone_dir = _ji.read(this.phone_dir, 2, false);
    
    this.gps_dir = _ji.read(this.gps_dir, 3, false);
    
    this.gps_acc = _ji.read(this.gps_acc, 4, false);
    
    this.gps_speed = _ji.read(this.gps_speed, 5, false);
    
    // gps_timestamp is the only long field, so it goes through the long overloads on both sides.
    // Changing its type changes what is written under tag 6.
    this.gps_timestamp = _ji.read(this.gps_timestamp, 6, false);
    
    this.motion = _ji.read(this.motion, 7, false);
    
    this.gps_quality = _ji.read(this.gps_quality, 8, false);
    
    this.delta_angle = _ji.read(this.delta_angle, 9, false);
    
    this.delta_speed = _ji.read(this.delta_speed, 10, false);
    
    this.main_confidence = _ji.read(this.main_confidence, 11, false);
    
    this.src_type = _ji.read(this.src_type, 12, false);
  }
  
  /**
   * No null checks are needed since every field is primitive. All thirteen tags are written every
   * time, even when they hold defaults.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.lon, 0);
    
    _os.write(this.lat, 1);
    
    _os.write(this.phone_dir, 2);
    
    _os.write(this.gps_dir, 3);
    
    _os.write(this.gps_acc, 4);
    
    _os.write(this.gps_speed, 5);
    
    _os.write(this.gps_timestamp, 6);
    
    _os.write(this.motion, 7);
    
    _os.write(this.gps_quality, 8);
    
    _os.write(this.delta_angle, 9);
    
    _os.write(this.delta_speed, 10);
    
    _os.write(this.main_confidence, 11);
    
    _os.write(this.src_type, 12);
  }
  
  /**
   * Arguments follow tag order. Since every argument but gps_timestamp is an int, swapped
   * arguments such as lon and lat still compile.
   */
  public Gps(int lon, int lat, int phone_dir, int gps_dir, int gps_acc, int gps_speed, long gps_timestamp, int motion, int gps_quality, int delta_angle, int delta_speed, int main_confidence, int src_type)
  {
    this.lon = lon;
    this.lat = lat;
    this.phone_dir = phone_dir;
    this.gps_dir = gps_dir;
    this.gps_acc = gps_acc;
    this.gps_speed = gps_speed;
    this.gps_timestamp = gps_timestamp;
    this.motion = motion;
    this.gps_quality = gps_quality;
    this.delta_angle = delta_angle;
    this.delta_speed = delta_speed;
    this.main_confidence = main_confidence;
    this.src_type = src_type;
  }
}
