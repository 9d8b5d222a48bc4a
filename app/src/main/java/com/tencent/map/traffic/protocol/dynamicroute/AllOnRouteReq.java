package com.tencent.map.traffic.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic and travel-time requests for one route. Tags follow the field order, from 0.
 */
public final class AllOnRouteReq
  extends JceStruct
  implements Cloneable
{
  public OnRouteReq onRouteReq;
  public TrafficTimeReq timeReq;
  
  public AllOnRouteReq()
  {
    this.onRouteReq = null;
    
    this.timeReq = null;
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
    _ds.display(this.onRouteReq, "onRouteReq");
    _ds.display(this.timeReq, "timeReq");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.onRouteReq, true);
    _ds.displaySimple(this.timeReq, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    AllOnRouteReq t = (AllOnRouteReq)o;
    return (
      (JceUtil.equals(this.onRouteReq, t.onRouteReq)) && 
      (JceUtil.equals(this.timeReq, t.timeReq)));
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
  static OnRouteReq defaultOnRouteReq = new OnRouteReq();
  static TrafficTimeReq defaultTimeReq = new TrafficTimeReq();
  
  public void readFrom(JceInputStream _ji)
  {
    this.onRouteReq = (OnRouteReq) _ji.read(defaultOnRouteReq, 0, false);
    
    this.timeReq = (TrafficTimeReq) _ji.read(defaultTimeReq, 1, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.onRouteReq != null) {
      _os.write(this.onRouteReq, 0);
    }
    if (this.timeReq != null) {
      _os.write(this.timeReq, 1);
    }
  }
  
  public void setOnRouteReq(OnRouteReq onRouteReq)
  {
    this.onRouteReq = onRouteReq;
  }
  
  public void setTimeReq(TrafficTimeReq timeReq)
  {
    this.timeReq = timeReq;
  }
}
