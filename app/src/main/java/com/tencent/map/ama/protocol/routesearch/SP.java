package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Service point along a segment: name, alias, type and E6 point. Tags follow the field order, from
 * 0.
 */
public final class SP
  extends JceStruct
  implements Cloneable
{
  public String name;
  public String alias;
  public int type;
  public Point point;
  
  public SP()
  {
    this.name = "";
    
    this.alias = "";
    
    this.type = 0;
    
    this.point = null;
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
    _ds.display(this.name, "name");
    _ds.display(this.alias, "alias");
    _ds.display(this.type, "type");
    _ds.display(this.point, "point");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.name, true);
    _ds.displaySimple(this.alias, true);
    _ds.displaySimple(this.type, true);
    _ds.displaySimple(this.point, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    SP t = (SP)o;
    return (
      (JceUtil.equals(this.name, t.name)) && 
      (JceUtil.equals(this.alias, t.alias)) && 
      (JceUtil.equals(this.type, t.type)) && 
      (JceUtil.equals(this.point, t.point)));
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
    this.name = _ji.readString(0, false);
    
    this.alias = _ji.readString(1, false);
    
    this.type = _ji.read(this.type, 2, false);
    
    this.point = (Point) _ji.read(defaultPoint, 3, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.name != null) {
      _os.write(this.name, 0);
    }
    if (this.alias != null) {
      _os.write(this.alias, 1);
    }
    _os.write(this.type, 2);
    if (this.point != null) {
      _os.write(this.point, 3);
    }
  }
}
