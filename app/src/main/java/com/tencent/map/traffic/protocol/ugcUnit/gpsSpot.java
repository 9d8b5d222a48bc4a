package com.tencent.map.traffic.protocol.ugcUnit;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One GPS fix as the change from the previous one: offsets in 1e-6 degrees and 0.1 m, heading,
 * speed in 0.01 m/s, accuracy in 0.1 m and seconds since the previous fix. Tags follow the field
 * order, from 0.
 */
public final class gpsSpot
  extends JceStruct
  implements Cloneable
{
  public int xoffset;
  public int yoffset;
  public short alt_offset;
  public short head;
  public short speed;
  public short precision;
  public byte time_offset;
  
  public gpsSpot()
  {
    this.xoffset = 0;
    
    this.yoffset = 0;
    
    this.alt_offset = 0;
    
    this.head = 0;
    
    this.speed = 0;
    
    this.precision = 0;
    
    this.time_offset = 0;
  }
  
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
    _ds.display(this.xoffset, "xoffset");
    _ds.display(this.yoffset, "yoffset");
    _ds.display(this.alt_offset, "alt_offset");
    _ds.display(this.head, "head");
    _ds.display(this.speed, "speed");
    _ds.display(this.precision, "precision");
    _ds.display(this.time_offset, "time_offset");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.xoffset, true);
    _ds.displaySimple(this.yoffset, true);
    _ds.displaySimple(this.alt_offset, true);
    _ds.displaySimple(this.head, true);
    _ds.displaySimple(this.speed, true);
    _ds.displaySimple(this.precision, true);
    _ds.displaySimple(this.time_offset, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    gpsSpot t = (gpsSpot)o;
    return (
      (JceUtil.equals(this.xoffset, t.xoffset)) && 
      (JceUtil.equals(this.yoffset, t.yoffset)) && 
      (JceUtil.equals(this.alt_offset, t.alt_offset)) && 
      (JceUtil.equals(this.head, t.head)) && 
      (JceUtil.equals(this.speed, t.speed)) && 
      (JceUtil.equals(this.precision, t.precision)) && 
      (JceUtil.equals(this.time_offset, t.time_offset)));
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
  
  public void readFrom(JceInputStream _ji)
  {
    this.xoffset = _ji.read(this.xoffset, 0, false);
    
    this.yoffset = _ji.read(this.yoffset, 1, false);
    
    this.alt_offset = _ji.read(this.alt_offset, 2, false);
    
    this.head = _ji.read(this.head, 3, false);
    
    this.speed = _ji.read(this.speed, 4, false);
    
    this.precision = _ji.read(this.precision, 5, false);
    
    this.time_offset = _ji.read(this.time_offset, 6, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.xoffset, 0);
    _os.write(this.yoffset, 1);
    _os.write(this.alt_offset, 2);
    _os.write(this.head, 3);
    _os.write(this.speed, 4);
    _os.write(this.precision, 5);
    _os.write(this.time_offset, 6);
  }
}
