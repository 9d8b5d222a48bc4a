package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Road name that starts at a route point index within a segment. Tags follow the field order, from
 * 0.
 */
public final class CarRouteSegmentRoadNames
  extends JceStruct
  implements Cloneable
{
  public int coorStart;
  public Point point;
  public String name;
  
  public CarRouteSegmentRoadNames()
  {
    this.coorStart = 0;
    
    this.point = null;
    
    this.name = "";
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
    _ds.display(this.coorStart, "coorStart");
    _ds.display(this.point, "point");
    _ds.display(this.name, "name");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.coorStart, true);
    _ds.displaySimple(this.point, true);
    _ds.displaySimple(this.name, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CarRouteSegmentRoadNames t = (CarRouteSegmentRoadNames)o;
    return (
      (JceUtil.equals(this.coorStart, t.coorStart)) && 
      (JceUtil.equals(this.point, t.point)) && 
      (JceUtil.equals(this.name, t.name)));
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
  
  public void readFrom(JceInputStream _ji)
  {
    this.coorStart = _ji.read(this.coorStart, 0, false);
    
    this.point = (Point) _ji.read(defaultPoint, 1, false);
    
    this.name = _ji.readString(2, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.coorStart, 0);
    if (this.point != null) {
      _os.write(this.point, 1);
    }
    if (this.name != null) {
      _os.write(this.name, 2);
    }
  }
}
