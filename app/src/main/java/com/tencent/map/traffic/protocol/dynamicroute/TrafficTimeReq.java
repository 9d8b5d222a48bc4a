package com.tencent.map.traffic.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Travel-time request for one route from the current segment and position. Tags follow the field
 * order, from 0.
 */
public final class TrafficTimeReq
  extends JceStruct
  implements Cloneable
{
  public long routeId;
  public int navScene;
  public int segmentIndex;
  public double curX;
  public double curY;
  
  public TrafficTimeReq()
  {
    this.routeId = 0L;
    
    this.navScene = 0;
    
    this.segmentIndex = 0;
    
    this.curX = 0.0;
    
    this.curY = 0.0;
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
    _ds.display(this.routeId, "routeId");
    _ds.display(this.navScene, "navScene");
    _ds.display(this.segmentIndex, "segmentIndex");
    _ds.display(this.curX, "curX");
    _ds.display(this.curY, "curY");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.routeId, true);
    _ds.displaySimple(this.navScene, true);
    _ds.displaySimple(this.segmentIndex, true);
    _ds.displaySimple(this.curX, true);
    _ds.displaySimple(this.curY, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    TrafficTimeReq t = (TrafficTimeReq)o;
    return (
      (JceUtil.equals(this.routeId, t.routeId)) && 
      (JceUtil.equals(this.navScene, t.navScene)) && 
      (JceUtil.equals(this.segmentIndex, t.segmentIndex)) && 
      (JceUtil.equals(this.curX, t.curX)) && 
      (JceUtil.equals(this.curY, t.curY)));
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
    this.routeId = _ji.read(this.routeId, 0, false);
    
    this.navScene = _ji.read(this.navScene, 1, false);
    
    this.segmentIndex = _ji.read(this.segmentIndex, 2, false);
    
    this.curX = _ji.read(this.curX, 3, false);
    
    this.curY = _ji.read(this.curY, 4, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.routeId, 0);
    _os.write(this.navScene, 1);
    _os.write(this.segmentIndex, 2);
    _os.write(this.curX, 3);
    _os.write(this.curY, 4);
  }
}
