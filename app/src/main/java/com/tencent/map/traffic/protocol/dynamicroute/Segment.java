package com.tencent.map.traffic.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Travel time of one route segment in seconds. Tags follow the field order, from 0.
 */
public final class Segment
  extends JceStruct
  implements Cloneable
{
  public int trafficTime;
  
  public Segment()
  {
    this.trafficTime = 0;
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
    _ds.display(this.trafficTime, "trafficTime");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.trafficTime, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Segment t = (Segment)o;
    return (
      (JceUtil.equals(this.trafficTime, t.trafficTime)));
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
    this.trafficTime = _ji.read(this.trafficTime, 0, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.trafficTime, 0);
  }
}
