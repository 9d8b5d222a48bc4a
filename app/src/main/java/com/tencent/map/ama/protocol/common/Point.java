/*
 * Pairs two int coordinates and serializes them to a JCE stream, longitude under tag 0 and
 * latitude under tag 1, with readFrom reading the same tags back. display, displaySimple and
 * equals cover both fields in that order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Point
  extends JceStruct
  implements Cloneable
{
  public int longitude;
  public int latitude;
  
  public Point()
  {
    this.longitude = 0;
    
    this.latitude = 0;
  }
  
  /**
   * Both fields are ints, so the shallow copy from Object.clone is fully independent. The catch
   * cannot run because the class implements Cloneable.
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
    _ds.display(this.longitude, "longitude");
    _ds.display(this.latitude, "latitude");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.longitude, true);
    _ds.displaySimple(this.latitude, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Point t = (Point)o;
    return (
      (JceUtil.equals(this.longitude, t.longitude)) && 
      (JceUtil.equals(this.latitude, t.latitude)));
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
   * Neither read is required, and each passes the current value as the default. A missing tag
   * leaves 0 on a new Point but keeps the old value on a reused one.
   */
  public void readFrom(JceInputStream _ji)
  {
    this.longitude = _ji.read(this.longitude, 0, false);
    
    this.latitude = _ji.read(this.latitude, 1, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.longitude, 0);
    
    _os.write(this.latitude, 1);
  }
  
  /**
   * Longitude comes first, matching tag 0. Both parameters are int, so swapped arguments compile
   * without error.
   */
  public Point(int longitude, int latitude)
  {
    this.longitude = longitude;
    this.latitude = latitude;
  }
}
