package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * One planned car route: segments, the coordinate string of its points (first pair absolute, the
 * rest deltas in 1/100), fee, distance, time, id, key roads, risk, traffic and closure tips. Tags
 * follow the field order, from 0.
 */
public final class CarRoute
  extends JceStruct
  implements Cloneable
{
  public ArrayList<CarRouteSegment> vSegs;
  public String coors;
  public int fee;
  public int price;
  public int distance;
  public int time;
  public int traffic_overview;
  public String routeid;
  public String tag;
  public String args;
  public ArrayList<String> vKeyroads;
  public HighRiskInfo tHighRisk;
  public ArrayList<Traffic> vTrafs;
  public RouteTips route_tips;
  
  public CarRoute()
  {
    this.vSegs = null;
    
    this.coors = "";
    
    this.fee = 0;
    
    this.price = 0;
    
    this.distance = 0;
    
    this.time = 0;
    
    this.traffic_overview = 0;
    
    this.routeid = "";
    
    this.tag = "";
    
    this.args = "";
    
    this.vKeyroads = null;
    
    this.tHighRisk = null;
    
    this.vTrafs = null;
    
    this.route_tips = null;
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
    _ds.display(this.vSegs, "vSegs");
    _ds.display(this.coors, "coors");
    _ds.display(this.fee, "fee");
    _ds.display(this.price, "price");
    _ds.display(this.distance, "distance");
    _ds.display(this.time, "time");
    _ds.display(this.traffic_overview, "traffic_overview");
    _ds.display(this.routeid, "routeid");
    _ds.display(this.tag, "tag");
    _ds.display(this.args, "args");
    _ds.display(this.vKeyroads, "vKeyroads");
    _ds.display(this.tHighRisk, "tHighRisk");
    _ds.display(this.vTrafs, "vTrafs");
    _ds.display(this.route_tips, "route_tips");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.vSegs, true);
    _ds.displaySimple(this.coors, true);
    _ds.displaySimple(this.fee, true);
    _ds.displaySimple(this.price, true);
    _ds.displaySimple(this.distance, true);
    _ds.displaySimple(this.time, true);
    _ds.displaySimple(this.traffic_overview, true);
    _ds.displaySimple(this.routeid, true);
    _ds.displaySimple(this.tag, true);
    _ds.displaySimple(this.args, true);
    _ds.displaySimple(this.vKeyroads, true);
    _ds.displaySimple(this.tHighRisk, true);
    _ds.displaySimple(this.vTrafs, true);
    _ds.displaySimple(this.route_tips, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CarRoute t = (CarRoute)o;
    return (
      (JceUtil.equals(this.vSegs, t.vSegs)) && 
      (JceUtil.equals(this.coors, t.coors)) && 
      (JceUtil.equals(this.fee, t.fee)) && 
      (JceUtil.equals(this.price, t.price)) && 
      (JceUtil.equals(this.distance, t.distance)) && 
      (JceUtil.equals(this.time, t.time)) && 
      (JceUtil.equals(this.traffic_overview, t.traffic_overview)) && 
      (JceUtil.equals(this.routeid, t.routeid)) && 
      (JceUtil.equals(this.tag, t.tag)) && 
      (JceUtil.equals(this.args, t.args)) && 
      (JceUtil.equals(this.vKeyroads, t.vKeyroads)) && 
      (JceUtil.equals(this.tHighRisk, t.tHighRisk)) && 
      (JceUtil.equals(this.vTrafs, t.vTrafs)) && 
      (JceUtil.equals(this.route_tips, t.route_tips)));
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
  static ArrayList<CarRouteSegment> defaultVSegs = new ArrayList<CarRouteSegment>();
  static ArrayList<String> defaultVKeyroads = new ArrayList<String>();
  static HighRiskInfo defaultTHighRisk = new HighRiskInfo();
  static ArrayList<Traffic> defaultVTrafs = new ArrayList<Traffic>();
  static RouteTips defaultRouteTips = new RouteTips();
  static {
    defaultVSegs.add(new CarRouteSegment());
    defaultVKeyroads.add("");
    defaultVTrafs.add(new Traffic());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.vSegs = (ArrayList<CarRouteSegment>) _ji.read(defaultVSegs, 0, false);
    
    this.coors = _ji.readString(1, false);
    
    this.fee = _ji.read(this.fee, 2, false);
    
    this.price = _ji.read(this.price, 3, false);
    
    this.distance = _ji.read(this.distance, 4, false);
    
    this.time = _ji.read(this.time, 5, false);
    
    this.traffic_overview = _ji.read(this.traffic_overview, 6, false);
    
    this.routeid = _ji.readString(7, false);
    
    this.tag = _ji.readString(8, false);
    
    this.args = _ji.readString(9, false);
    
    this.vKeyroads = (ArrayList<String>) _ji.read(defaultVKeyroads, 10, false);
    
    this.tHighRisk = (HighRiskInfo) _ji.read(defaultTHighRisk, 11, false);
    
    this.vTrafs = (ArrayList<Traffic>) _ji.read(defaultVTrafs, 12, false);
    
    this.route_tips = (RouteTips) _ji.read(defaultRouteTips, 13, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.vSegs != null) {
      _os.write(this.vSegs, 0);
    }
    if (this.coors != null) {
      _os.write(this.coors, 1);
    }
    _os.write(this.fee, 2);
    _os.write(this.price, 3);
    _os.write(this.distance, 4);
    _os.write(this.time, 5);
    _os.write(this.traffic_overview, 6);
    if (this.routeid != null) {
      _os.write(this.routeid, 7);
    }
    if (this.tag != null) {
      _os.write(this.tag, 8);
    }
    if (this.args != null) {
      _os.write(this.args, 9);
    }
    if (this.vKeyroads != null) {
      _os.write(this.vKeyroads, 10);
    }
    if (this.tHighRisk != null) {
      _os.write(this.tHighRisk, 11);
    }
    if (this.vTrafs != null) {
      _os.write(this.vTrafs, 12);
    }
    if (this.route_tips != null) {
      _os.write(this.route_tips, 13);
    }
  }
}
