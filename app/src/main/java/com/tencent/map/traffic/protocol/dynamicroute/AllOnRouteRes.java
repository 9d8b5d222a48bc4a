package com.tencent.map.traffic.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic and travel-time answers for one route; each part counts only when its _succ flag is 1.
 * Tags follow the field order, from 0.
 */
public final class AllOnRouteRes
  extends JceStruct
  implements Cloneable
{
  public int on_route_res_succ;
  public OnRouteRes on_route_res;
  public int time_res_succ;
  public TrafficTimeRes time_res;
  
  public AllOnRouteRes()
  {
    this.on_route_res_succ = 0;
    
    this.on_route_res = null;
    
    this.time_res_succ = 0;
    
    this.time_res = null;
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
    _ds.display(this.on_route_res_succ, "on_route_res_succ");
    _ds.display(this.on_route_res, "on_route_res");
    _ds.display(this.time_res_succ, "time_res_succ");
    _ds.display(this.time_res, "time_res");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.on_route_res_succ, true);
    _ds.displaySimple(this.on_route_res, true);
    _ds.displaySimple(this.time_res_succ, true);
    _ds.displaySimple(this.time_res, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    AllOnRouteRes t = (AllOnRouteRes)o;
    return (
      (JceUtil.equals(this.on_route_res_succ, t.on_route_res_succ)) && 
      (JceUtil.equals(this.on_route_res, t.on_route_res)) && 
      (JceUtil.equals(this.time_res_succ, t.time_res_succ)) && 
      (JceUtil.equals(this.time_res, t.time_res)));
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
  static OnRouteRes defaultOnRouteRes = new OnRouteRes();
  static TrafficTimeRes defaultTimeRes = new TrafficTimeRes();
  
  public void readFrom(JceInputStream _ji)
  {
    this.on_route_res_succ = _ji.read(this.on_route_res_succ, 0, false);
    
    this.on_route_res = (OnRouteRes) _ji.read(defaultOnRouteRes, 1, false);
    
    this.time_res_succ = _ji.read(this.time_res_succ, 2, false);
    
    this.time_res = (TrafficTimeRes) _ji.read(defaultTimeRes, 3, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.on_route_res_succ, 0);
    if (this.on_route_res != null) {
      _os.write(this.on_route_res, 1);
    }
    _os.write(this.time_res_succ, 2);
    if (this.time_res != null) {
      _os.write(this.time_res, 3);
    }
  }
}
