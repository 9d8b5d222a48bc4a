package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Car route reply: iErrNo 0 and info.error 0 mean success; info.type 44 carries routes in
 * vCarRoute, 94 the start-road bounds in start_roads. Tags follow the field order, from 0.
 */
public final class CarRouteRsp
  extends JceStruct
  implements Cloneable
{
  public int iErrNo;
  public Info info;
  public Start_roads start_roads;
  public ArrayList<CarRoute> vCarRoute;
  public String nav_session_id;
  public LimitInfo limit_info;
  
  public CarRouteRsp()
  {
    this.iErrNo = 0;
    
    this.info = null;
    
    this.start_roads = null;
    
    this.vCarRoute = null;
    
    this.nav_session_id = "";
    
    this.limit_info = null;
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
    _ds.display(this.iErrNo, "iErrNo");
    _ds.display(this.info, "info");
    _ds.display(this.start_roads, "start_roads");
    _ds.display(this.vCarRoute, "vCarRoute");
    _ds.display(this.nav_session_id, "nav_session_id");
    _ds.display(this.limit_info, "limit_info");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.iErrNo, true);
    _ds.displaySimple(this.info, true);
    _ds.displaySimple(this.start_roads, true);
    _ds.displaySimple(this.vCarRoute, true);
    _ds.displaySimple(this.nav_session_id, true);
    _ds.displaySimple(this.limit_info, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CarRouteRsp t = (CarRouteRsp)o;
    return (
      (JceUtil.equals(this.iErrNo, t.iErrNo)) && 
      (JceUtil.equals(this.info, t.info)) && 
      (JceUtil.equals(this.start_roads, t.start_roads)) && 
      (JceUtil.equals(this.vCarRoute, t.vCarRoute)) && 
      (JceUtil.equals(this.nav_session_id, t.nav_session_id)) && 
      (JceUtil.equals(this.limit_info, t.limit_info)));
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
  static Info defaultInfo = new Info();
  static Start_roads defaultStartRoads = new Start_roads();
  static ArrayList<CarRoute> defaultVCarRoute = new ArrayList<CarRoute>();
  static LimitInfo defaultLimitInfo = new LimitInfo();
  static {
    defaultVCarRoute.add(new CarRoute());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.iErrNo = _ji.read(this.iErrNo, 0, false);
    
    this.info = (Info) _ji.read(defaultInfo, 1, false);
    
    this.start_roads = (Start_roads) _ji.read(defaultStartRoads, 2, false);
    
    this.vCarRoute = (ArrayList<CarRoute>) _ji.read(defaultVCarRoute, 3, false);
    
    this.nav_session_id = _ji.readString(4, false);
    
    this.limit_info = (LimitInfo) _ji.read(defaultLimitInfo, 5, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.iErrNo, 0);
    if (this.info != null) {
      _os.write(this.info, 1);
    }
    if (this.start_roads != null) {
      _os.write(this.start_roads, 2);
    }
    if (this.vCarRoute != null) {
      _os.write(this.vCarRoute, 3);
    }
    if (this.nav_session_id != null) {
      _os.write(this.nav_session_id, 4);
    }
    if (this.limit_info != null) {
      _os.write(this.limit_info, 5);
    }
  }
}
