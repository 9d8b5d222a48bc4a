package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Start, destination or via point of a car route request: E6 point and optional POI uid. Tags
 * follow the field order, from 0.
 */
public final class SimplePOIRequestInfo
  extends JceStruct
  implements Cloneable
{
  public Point point;
  public String uid;
  
  public SimplePOIRequestInfo()
  {
    this.point = null;
    
    this.uid = "";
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
    _ds.display(this.point, "point");
    _ds.display(this.uid, "uid");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.point, true);
    _ds.displaySimple(this.uid, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    SimplePOIRequestInfo t = (SimplePOIRequestInfo)o;
    return (
      (JceUtil.equals(this.point, t.point)) && 
      (JceUtil.equals(this.uid, t.uid)));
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
  static Point defaultPoint = new Point();
  
  public void readFrom(JceInputStream _ji)
  {
    this.point = (Point) _ji.read(defaultPoint, 0, false);
    
    this.uid = _ji.readString(1, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.point != null) {
      _os.write(this.point, 0);
    }
    if (this.uid != null) {
      _os.write(this.uid, 1);
    }
  }
}
