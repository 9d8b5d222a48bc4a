package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Gps;
import com.tencent.map.ama.protocol.common.Point;

import java.util.ArrayList;

/**
 * Car route request (command 10101, CMD_ROUTE_CAR_SNS): endpoints, via points, avoid flags,
 * reroute reason and hint, route ids, recent GPS fixes and the client status string. Tags follow
 * the field order, from 0.
 */
public final class CarRouteReq
  extends JceStruct
  implements Cloneable
{
  public String city;
  public SimplePOIRequestInfo start;
  public SimplePOIRequestInfo dest;
  public int cond;
  public int notoll;
  public int nohighway;
  public int traffic;
  public String reason;
  public int usr_hint;
  public String angle;
  public ArrayList<SimplePOIRequestInfo> pass;
  public byte[] passtag;
  public ArrayList<Point> bound;
  public int scale;
  public int mt;
  public String args;
  public String status;
  public boolean bNeedUrl;
  public int jam;
  public int lane;
  public int nav_scene;
  public String nav_mode;
  public String car_number;
  public String routeid;
  public String now_routeid;
  public int yawp;
  public int adsorb_len;
  public long ts;
  public int gas;
  public ArrayList<Gps> gps;
  
  public CarRouteReq()
  {
    this.city = "";
    
    this.start = null;
    
    this.dest = null;
    
    this.cond = 0;
    
    this.notoll = 0;
    
    this.nohighway = 0;
    
    this.traffic = 0;
    
    this.reason = "";
    
    this.usr_hint = 0;
    
    this.angle = "";
    
    this.pass = null;
    
    this.passtag = null;
    
    this.bound = null;
    
    this.scale = 0;
    
    this.mt = 0;
    
    this.args = "";
    
    this.status = "";
    
    this.bNeedUrl = false;
    
    this.jam = 0;
    
    this.lane = 0;
    
    this.nav_scene = 0;
    
    this.nav_mode = "";
    
    this.car_number = "";
    
    this.routeid = "";
    
    this.now_routeid = "";
    
    this.yawp = 0;
    
    this.adsorb_len = 0;
    
    this.ts = 0L;
    
    this.gas = 0;
    
    this.gps = null;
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
    _ds.display(this.city, "city");
    _ds.display(this.start, "start");
    _ds.display(this.dest, "dest");
    _ds.display(this.cond, "cond");
    _ds.display(this.notoll, "notoll");
    _ds.display(this.nohighway, "nohighway");
    _ds.display(this.traffic, "traffic");
    _ds.display(this.reason, "reason");
    _ds.display(this.usr_hint, "usr_hint");
    _ds.display(this.angle, "angle");
    _ds.display(this.pass, "pass");
    _ds.display(this.passtag, "passtag");
    _ds.display(this.bound, "bound");
    _ds.display(this.scale, "scale");
    _ds.display(this.mt, "mt");
    _ds.display(this.args, "args");
    _ds.display(this.status, "status");
    _ds.display(this.bNeedUrl, "bNeedUrl");
    _ds.display(this.jam, "jam");
    _ds.display(this.lane, "lane");
    _ds.display(this.nav_scene, "nav_scene");
    _ds.display(this.nav_mode, "nav_mode");
    _ds.display(this.car_number, "car_number");
    _ds.display(this.routeid, "routeid");
    _ds.display(this.now_routeid, "now_routeid");
    _ds.display(this.yawp, "yawp");
    _ds.display(this.adsorb_len, "adsorb_len");
    _ds.display(this.ts, "ts");
    _ds.display(this.gas, "gas");
    _ds.display(this.gps, "gps");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.city, true);
    _ds.displaySimple(this.start, true);
    _ds.displaySimple(this.dest, true);
    _ds.displaySimple(this.cond, true);
    _ds.displaySimple(this.notoll, true);
    _ds.displaySimple(this.nohighway, true);
    _ds.displaySimple(this.traffic, true);
    _ds.displaySimple(this.reason, true);
    _ds.displaySimple(this.usr_hint, true);
    _ds.displaySimple(this.angle, true);
    _ds.displaySimple(this.pass, true);
    _ds.displaySimple(this.passtag, true);
    _ds.displaySimple(this.bound, true);
    _ds.displaySimple(this.scale, true);
    _ds.displaySimple(this.mt, true);
    _ds.displaySimple(this.args, true);
    _ds.displaySimple(this.status, true);
    _ds.displaySimple(this.bNeedUrl, true);
    _ds.displaySimple(this.jam, true);
    _ds.displaySimple(this.lane, true);
    _ds.displaySimple(this.nav_scene, true);
    _ds.displaySimple(this.nav_mode, true);
    _ds.displaySimple(this.car_number, true);
    _ds.displaySimple(this.routeid, true);
    _ds.displaySimple(this.now_routeid, true);
    _ds.displaySimple(this.yawp, true);
    _ds.displaySimple(this.adsorb_len, true);
    _ds.displaySimple(this.ts, true);
    _ds.displaySimple(this.gas, true);
    _ds.displaySimple(this.gps, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CarRouteReq t = (CarRouteReq)o;
    return (
      (JceUtil.equals(this.city, t.city)) && 
      (JceUtil.equals(this.start, t.start)) && 
      (JceUtil.equals(this.dest, t.dest)) && 
      (JceUtil.equals(this.cond, t.cond)) && 
      (JceUtil.equals(this.notoll, t.notoll)) && 
      (JceUtil.equals(this.nohighway, t.nohighway)) && 
      (JceUtil.equals(this.traffic, t.traffic)) && 
      (JceUtil.equals(this.reason, t.reason)) && 
      (JceUtil.equals(this.usr_hint, t.usr_hint)) && 
      (JceUtil.equals(this.angle, t.angle)) && 
      (JceUtil.equals(this.pass, t.pass)) && 
      (JceUtil.equals(this.passtag, t.passtag)) && 
      (JceUtil.equals(this.bound, t.bound)) && 
      (JceUtil.equals(this.scale, t.scale)) && 
      (JceUtil.equals(this.mt, t.mt)) && 
      (JceUtil.equals(this.args, t.args)) && 
      (JceUtil.equals(this.status, t.status)) && 
      (JceUtil.equals(this.bNeedUrl, t.bNeedUrl)) && 
      (JceUtil.equals(this.jam, t.jam)) && 
      (JceUtil.equals(this.lane, t.lane)) && 
      (JceUtil.equals(this.nav_scene, t.nav_scene)) && 
      (JceUtil.equals(this.nav_mode, t.nav_mode)) && 
      (JceUtil.equals(this.car_number, t.car_number)) && 
      (JceUtil.equals(this.routeid, t.routeid)) && 
      (JceUtil.equals(this.now_routeid, t.now_routeid)) && 
      (JceUtil.equals(this.yawp, t.yawp)) && 
      (JceUtil.equals(this.adsorb_len, t.adsorb_len)) && 
      (JceUtil.equals(this.ts, t.ts)) && 
      (JceUtil.equals(this.gas, t.gas)) && 
      (JceUtil.equals(this.gps, t.gps)));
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
  static SimplePOIRequestInfo defaultStart = new SimplePOIRequestInfo();
  static SimplePOIRequestInfo defaultDest = new SimplePOIRequestInfo();
  static ArrayList<SimplePOIRequestInfo> defaultPass = new ArrayList<SimplePOIRequestInfo>();
  static ArrayList<Point> defaultBound = new ArrayList<Point>();
  static ArrayList<Gps> defaultGps = new ArrayList<Gps>();
  static {
    defaultPass.add(new SimplePOIRequestInfo());
    defaultBound.add(new Point());
    defaultGps.add(new Gps());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.city = _ji.readString(0, false);
    
    this.start = (SimplePOIRequestInfo) _ji.read(defaultStart, 1, false);
    
    this.dest = (SimplePOIRequestInfo) _ji.read(defaultDest, 2, false);
    
    this.cond = _ji.read(this.cond, 3, false);
    
    this.notoll = _ji.read(this.notoll, 4, false);
    
    this.nohighway = _ji.read(this.nohighway, 5, false);
    
    this.traffic = _ji.read(this.traffic, 6, false);
    
    this.reason = _ji.readString(7, false);
    
    this.usr_hint = _ji.read(this.usr_hint, 8, false);
    
    this.angle = _ji.readString(9, false);
    
    this.pass = (ArrayList<SimplePOIRequestInfo>) _ji.read(defaultPass, 10, false);
    
    this.passtag = _ji.read(this.passtag, 11, false);
    
    this.bound = (ArrayList<Point>) _ji.read(defaultBound, 12, false);
    
    this.scale = _ji.read(this.scale, 13, false);
    
    this.mt = _ji.read(this.mt, 14, false);
    
    this.args = _ji.readString(15, false);
    
    this.status = _ji.readString(16, false);
    
    this.bNeedUrl = _ji.read(this.bNeedUrl, 17, false);
    
    this.jam = _ji.read(this.jam, 18, false);
    
    this.lane = _ji.read(this.lane, 19, false);
    
    this.nav_scene = _ji.read(this.nav_scene, 20, false);
    
    this.nav_mode = _ji.readString(21, false);
    
    this.car_number = _ji.readString(22, false);
    
    this.routeid = _ji.readString(23, false);
    
    this.now_routeid = _ji.readString(24, false);
    
    this.yawp = _ji.read(this.yawp, 25, false);
    
    this.adsorb_len = _ji.read(this.adsorb_len, 26, false);
    
    this.ts = _ji.read(this.ts, 27, false);
    
    this.gas = _ji.read(this.gas, 28, false);
    
    this.gps = (ArrayList<Gps>) _ji.read(defaultGps, 29, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.city != null) {
      _os.write(this.city, 0);
    }
    if (this.start != null) {
      _os.write(this.start, 1);
    }
    if (this.dest != null) {
      _os.write(this.dest, 2);
    }
    _os.write(this.cond, 3);
    _os.write(this.notoll, 4);
    _os.write(this.nohighway, 5);
    _os.write(this.traffic, 6);
    if (this.reason != null) {
      _os.write(this.reason, 7);
    }
    _os.write(this.usr_hint, 8);
    if (this.angle != null) {
      _os.write(this.angle, 9);
    }
    if (this.pass != null) {
      _os.write(this.pass, 10);
    }
    if (this.passtag != null) {
      _os.write(this.passtag, 11);
    }
    if (this.bound != null) {
      _os.write(this.bound, 12);
    }
    _os.write(this.scale, 13);
    _os.write(this.mt, 14);
    if (this.args != null) {
      _os.write(this.args, 15);
    }
    if (this.status != null) {
      _os.write(this.status, 16);
    }
    _os.write(this.bNeedUrl, 17);
    _os.write(this.jam, 18);
    _os.write(this.lane, 19);
    _os.write(this.nav_scene, 20);
    if (this.nav_mode != null) {
      _os.write(this.nav_mode, 21);
    }
    if (this.car_number != null) {
      _os.write(this.car_number, 22);
    }
    if (this.routeid != null) {
      _os.write(this.routeid, 23);
    }
    if (this.now_routeid != null) {
      _os.write(this.now_routeid, 24);
    }
    _os.write(this.yawp, 25);
    _os.write(this.adsorb_len, 26);
    _os.write(this.ts, 27);
    _os.write(this.gas, 28);
    if (this.gps != null) {
      _os.write(this.gps, 29);
    }
  }
}
