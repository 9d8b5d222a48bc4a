package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic state of a stretch of a route: color and the point indexes it runs from and to. Tags
 * follow the field order, from 0.
 */
public final class Traffic
  extends JceStruct
  implements Cloneable
{
  public int color;
  public int from;
  public int to;
  
  public Traffic()
  {
    this.color = 0;
    
    this.from = 0;
    
    this.to = 0;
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
    _ds.display(this.color, "color");
    _ds.display(this.from, "from");
    _ds.display(this.to, "to");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.color, true);
    _ds.displaySimple(this.from, true);
    _ds.displaySimple(this.to, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Traffic t = (Traffic)o;
    return (
      (JceUtil.equals(this.color, t.color)) && 
      (JceUtil.equals(this.from, t.from)) && 
      (JceUtil.equals(this.to, t.to)));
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
    this.color = _ji.read(this.color, 0, false);
    
    this.from = _ji.read(this.from, 1, false);
    
    this.to = _ji.read(this.to, 2, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.color, 0);
    _os.write(this.from, 1);
    _os.write(this.to, 2);
  }
}
