package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

/**
 * Arrow hint of a segment: pattern and arrow picture names, the E6 point and the kind. Tags follow
 * the field order, from 0.
 */
public final class BR
  extends JceStruct
  implements Cloneable
{
  public String pattern;
  public String arrow;
  public Point point;
  public int type;
  
  public BR()
  {
    this.pattern = "";
    
    this.arrow = "";
    
    this.point = null;
    
    this.type = 0;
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
    _ds.display(this.pattern, "pattern");
    _ds.display(this.arrow, "arrow");
    _ds.display(this.point, "point");
    _ds.display(this.type, "type");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.pattern, true);
    _ds.displaySimple(this.arrow, true);
    _ds.displaySimple(this.point, true);
    _ds.displaySimple(this.type, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    BR t = (BR)o;
    return (
      (JceUtil.equals(this.pattern, t.pattern)) && 
      (JceUtil.equals(this.arrow, t.arrow)) && 
      (JceUtil.equals(this.point, t.point)) && 
      (JceUtil.equals(this.type, t.type)));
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
    this.pattern = _ji.readString(0, false);
    
    this.arrow = _ji.readString(1, false);
    
    this.point = (Point) _ji.read(defaultPoint, 2, false);
    
    this.type = _ji.read(this.type, 3, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.pattern != null) {
      _os.write(this.pattern, 0);
    }
    if (this.arrow != null) {
      _os.write(this.arrow, 1);
    }
    if (this.point != null) {
      _os.write(this.point, 2);
    }
    _os.write(this.type, 3);
  }
}
