package com.tencent.map.traffic.protocol.traffic;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.traffic.protocol.dynamicroute.AllOnRouteRes;

import java.util.ArrayList;

/**
 * Traffic answers for all routes, in request order. Tags follow the field order, from 0.
 */
public final class AllOnRouteResBatch
  extends JceStruct
  implements Cloneable
{
  public ArrayList<AllOnRouteRes> rsp;
  
  public AllOnRouteResBatch()
  {
    this.rsp = null;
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
    _ds.display(this.rsp, "rsp");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.rsp, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    AllOnRouteResBatch t = (AllOnRouteResBatch)o;
    return (
      (JceUtil.equals(this.rsp, t.rsp)));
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
  static ArrayList<AllOnRouteRes> defaultRsp = new ArrayList<AllOnRouteRes>();
  static {
    defaultRsp.add(new AllOnRouteRes());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.rsp = (ArrayList<AllOnRouteRes>) _ji.read(defaultRsp, 0, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.rsp != null) {
      _os.write(this.rsp, 0);
    }
  }
}
