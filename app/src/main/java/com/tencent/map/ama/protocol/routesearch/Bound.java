package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * One start-road bound as a coordinate string: comma-separated pairs, the first absolute and the
 * rest deltas in 1/100. Tags follow the field order, from 0.
 */
public final class Bound
  extends JceStruct
  implements Cloneable
{
  public String coors;
  
  public Bound()
  {
    this.coors = "";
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
    _ds.display(this.coors, "coors");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.coors, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Bound t = (Bound)o;
    return (
      (JceUtil.equals(this.coors, t.coors)));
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
    this.coors = _ji.readString(0, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.coors != null) {
      _os.write(this.coors, 0);
    }
  }
}
