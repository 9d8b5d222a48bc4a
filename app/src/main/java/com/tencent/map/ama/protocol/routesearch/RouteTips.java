package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Tips on a route; closed_road_position_mask tells where closed roads lie on it. Tags follow the
 * field order, from 0.
 */
public final class RouteTips
  extends JceStruct
  implements Cloneable
{
  public int closed_road_position_mask;
  
  public RouteTips()
  {
    this.closed_road_position_mask = 0;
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
    _ds.display(this.closed_road_position_mask, "closed_road_position_mask");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.closed_road_position_mask, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    RouteTips t = (RouteTips)o;
    return (
      (JceUtil.equals(this.closed_road_position_mask, t.closed_road_position_mask)));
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
    this.closed_road_position_mask = _ji.read(this.closed_road_position_mask, 0, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.closed_road_position_mask, 0);
  }
}
