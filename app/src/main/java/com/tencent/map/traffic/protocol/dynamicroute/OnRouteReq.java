package com.tencent.map.traffic.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic request for one route: route id, position (Web Mercator metres), user, device, time
 * ("yyyy-MM-dd HH:mm:ss") and client version. Tags follow the field order, from 0.
 */
public final class OnRouteReq
  extends JceStruct
  implements Cloneable
{
  public long routeId;
  public int curPos;
  public int dist;
  public long user_id;
  public String time;
  public String IMEI;
  public int mode;
  public int mode_status;
  public String pf;
  public double curX;
  public double curY;
  public int nav_mode;
  public String version;
  
  public OnRouteReq()
  {
    this.routeId = 0L;
    
    this.curPos = 0;
    
    this.dist = 0;
    
    this.user_id = 0L;
    
    this.time = "";
    
    this.IMEI = "";
    
    this.mode = 0;
    
    this.mode_status = 0;
    
    this.pf = "";
    
    this.curX = 0.0;
    
    this.curY = 0.0;
    
    this.nav_mode = 0;
    
    this.version = "";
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
    _ds.display(this.curPos, "curPos");
    _ds.display(this.dist, "dist");
    _ds.display(this.user_id, "user_id");
    _ds.display(this.time, "time");
    _ds.display(this.IMEI, "IMEI");
    _ds.display(this.mode, "mode");
    _ds.display(this.mode_status, "mode_status");
    _ds.display(this.pf, "pf");
    _ds.display(this.curX, "curX");
    _ds.display(this.curY, "curY");
    _ds.display(this.nav_mode, "nav_mode");
    _ds.display(this.version, "version");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.routeId, true);
    _ds.displaySimple(this.curPos, true);
    _ds.displaySimple(this.dist, true);
    _ds.displaySimple(this.user_id, true);
    _ds.displaySimple(this.time, true);
    _ds.displaySimple(this.IMEI, true);
    _ds.displaySimple(this.mode, true);
    _ds.displaySimple(this.mode_status, true);
    _ds.displaySimple(this.pf, true);
    _ds.displaySimple(this.curX, true);
    _ds.displaySimple(this.curY, true);
    _ds.displaySimple(this.nav_mode, true);
    _ds.displaySimple(this.version, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    OnRouteReq t = (OnRouteReq)o;
    return (
      (JceUtil.equals(this.routeId, t.routeId)) && 
      (JceUtil.equals(this.curPos, t.curPos)) && 
      (JceUtil.equals(this.dist, t.dist)) && 
      (JceUtil.equals(this.user_id, t.user_id)) && 
      (JceUtil.equals(this.time, t.time)) && 
      (JceUtil.equals(this.IMEI, t.IMEI)) && 
      (JceUtil.equals(this.mode, t.mode)) && 
      (JceUtil.equals(this.mode_status, t.mode_status)) && 
      (JceUtil.equals(this.pf, t.pf)) && 
      (JceUtil.equals(this.curX, t.curX)) && 
      (JceUtil.equals(this.curY, t.curY)) && 
      (JceUtil.equals(this.nav_mode, t.nav_mode)) && 
      (JceUtil.equals(this.version, t.version)));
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
    
    this.curPos = _ji.read(this.curPos, 1, false);
    
    this.dist = _ji.read(this.dist, 2, false);
    
    this.user_id = _ji.read(this.user_id, 3, false);
    
    this.time = _ji.readString(4, false);
    
    this.IMEI = _ji.readString(5, false);
    
    this.mode = _ji.read(this.mode, 6, false);
    
    this.mode_status = _ji.read(this.mode_status, 7, false);
    
    this.pf = _ji.readString(8, false);
    
    this.curX = _ji.read(this.curX, 9, false);
    
    this.curY = _ji.read(this.curY, 10, false);
    
    this.nav_mode = _ji.read(this.nav_mode, 11, false);
    
    this.version = _ji.readString(12, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.routeId, 0);
    _os.write(this.curPos, 1);
    _os.write(this.dist, 2);
    _os.write(this.user_id, 3);
    if (this.time != null) {
      _os.write(this.time, 4);
    }
    if (this.IMEI != null) {
      _os.write(this.IMEI, 5);
    }
    _os.write(this.mode, 6);
    _os.write(this.mode_status, 7);
    if (this.pf != null) {
      _os.write(this.pf, 8);
    }
    _os.write(this.curX, 9);
    _os.write(this.curY, 10);
    _os.write(this.nav_mode, 11);
    if (this.version != null) {
      _os.write(this.version, 12);
    }
  }
}
