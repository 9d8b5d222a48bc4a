package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Risk information of a route; dest_in_risk is set when the destination lies in a risk area. Tags
 * follow the field order, from 0.
 */
public final class HighRiskInfo
  extends JceStruct
  implements Cloneable
{
  public int dest_in_risk;
  
  public HighRiskInfo()
  {
    this.dest_in_risk = 0;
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
    _ds.display(this.dest_in_risk, "dest_in_risk");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.dest_in_risk, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    HighRiskInfo t = (HighRiskInfo)o;
    return (
      (JceUtil.equals(this.dest_in_risk, t.dest_in_risk)));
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
    this.dest_in_risk = _ji.read(this.dest_in_risk, 0, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.dest_in_risk, 0);
  }
}
