package com.tencent.map.traffic.protocol.traffic;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.traffic.protocol.dynamicroute.AllOnRouteReq;
import com.tencent.map.traffic.protocol.ugcUnit.gpsBucket;

import java.util.ArrayList;

/**
 * Traffic request for all routes of a navigation (command 10102), with the recent GPS fixes. Tags
 * follow the field order, from 0.
 */
public final class AllOnRouteReqBatch
  extends JceStruct
  implements Cloneable
{
  public ArrayList<AllOnRouteReq> req;
  public gpsBucket gpsBucket;
  
  public AllOnRouteReqBatch()
  {
    this.req = null;
    
    this.gpsBucket = null;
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
    _ds.display(this.req, "req");
    _ds.display(this.gpsBucket, "gpsBucket");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.req, true);
    _ds.displaySimple(this.gpsBucket, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    AllOnRouteReqBatch t = (AllOnRouteReqBatch)o;
    return (
      (JceUtil.equals(this.req, t.req)) && 
      (JceUtil.equals(this.gpsBucket, t.gpsBucket)));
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
  static ArrayList<AllOnRouteReq> defaultReq = new ArrayList<AllOnRouteReq>();
  static gpsBucket defaultGpsBucket = new gpsBucket();
  static {
    defaultReq.add(new AllOnRouteReq());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.req = (ArrayList<AllOnRouteReq>) _ji.read(defaultReq, 0, false);
    
    this.gpsBucket = (gpsBucket) _ji.read(defaultGpsBucket, 1, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.req != null) {
      _os.write(this.req, 0);
    }
    if (this.gpsBucket != null) {
      _os.write(this.gpsBucket, 1);
    }
  }
  
  public void setReq(ArrayList<AllOnRouteReq> req)
  {
    this.req = req;
  }
  
  public void setGpsBucket(gpsBucket gpsBucket)
  {
    this.gpsBucket = gpsBucket;
  }
}
