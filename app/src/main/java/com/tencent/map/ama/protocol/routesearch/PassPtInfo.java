package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Via point of a reply: the requested point, the point snapped onto the route, its name and the
 * index of the route point it lies at (coorstart). Tags follow the field order, from 0.
 */
public final class PassPtInfo
  extends JceStruct
  implements Cloneable
{
  public Point point;
  public Point adsorbPt;
  public String name;
  public int coorstart;
  
  public PassPtInfo()
  {
    this.point = null;
    
    this.adsorbPt = null;
    
    this.name = "";
    
    this.coorstart = 0;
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
    _ds.display(this.point, "point");
    _ds.display(this.adsorbPt, "adsorbPt");
    _ds.display(this.name, "name");
    _ds.display(this.coorstart, "coorstart");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.point, true);
    _ds.displaySimple(this.adsorbPt, true);
    _ds.displaySimple(this.name, true);
    _ds.displaySimple(this.coorstart, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    PassPtInfo t = (PassPtInfo)o;
    return (
      (JceUtil.equals(this.point, t.point)) && 
      (JceUtil.equals(this.adsorbPt, t.adsorbPt)) && 
      (JceUtil.equals(this.name, t.name)) && 
      (JceUtil.equals(this.coorstart, t.coorstart)));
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
  static Point defaultPoint = new Point();
  static Point defaultAdsorbPt = new Point();
  
  public void readFrom(JceInputStream _ji)
  {
    this.point = (Point) _ji.read(defaultPoint, 0, false);
    
    this.adsorbPt = (Point) _ji.read(defaultAdsorbPt, 1, false);
    
    this.name = _ji.readString(2, false);
    
    this.coorstart = _ji.read(this.coorstart, 3, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.point != null) {
      _os.write(this.point, 0);
    }
    if (this.adsorbPt != null) {
      _os.write(this.adsorbPt, 1);
    }
    if (this.name != null) {
      _os.write(this.name, 2);
    }
    _os.write(this.coorstart, 3);
  }
}
