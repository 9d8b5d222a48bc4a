package com.tencent.map.traffic.protocol.ugcUnit;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Recent GPS fixes of a navigation: the header holds the first fix, each spot the change from the
 * previous one. Tags follow the field order, from 0.
 */
public final class gpsBucket
  extends JceStruct
  implements Cloneable
{
  public gpsTaxi gb_header;
  public ArrayList<gpsSpot> gb_points;
  
  public gpsBucket()
  {
    this.gb_header = null;
    
    this.gb_points = null;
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
    _ds.display(this.gb_header, "gb_header");
    _ds.display(this.gb_points, "gb_points");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.gb_header, true);
    _ds.displaySimple(this.gb_points, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    gpsBucket t = (gpsBucket)o;
    return (
      (JceUtil.equals(this.gb_header, t.gb_header)) && 
      (JceUtil.equals(this.gb_points, t.gb_points)));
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
   * Type templates for decoding the struct and list tags. They are shared by every instance,
   * so they should not be modified.
   */
  static gpsTaxi defaultGbHeader = new gpsTaxi();
  static ArrayList<gpsSpot> defaultGbPoints = new ArrayList<gpsSpot>();
  static {
    defaultGbPoints.add(new gpsSpot());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.gb_header = (gpsTaxi) _ji.read(defaultGbHeader, 0, false);
    
    this.gb_points = (ArrayList<gpsSpot>) _ji.read(defaultGbPoints, 1, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.gb_header != null) {
      _os.write(this.gb_header, 0);
    }
    if (this.gb_points != null) {
      _os.write(this.gb_points, 1);
    }
  }
}
