package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Driving-restriction state of a reply. Tags follow the field order, from 0.
 */
public final class LimitInfo
  extends JceStruct
  implements Cloneable
{
  public int status;
  
  public LimitInfo()
  {
    this.status = 0;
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
    _ds.display(this.status, "status");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.status, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    LimitInfo t = (LimitInfo)o;
    return (
      (JceUtil.equals(this.status, t.status)));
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
    this.status = _ji.read(this.status, 0, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.status, 0);
  }
}
