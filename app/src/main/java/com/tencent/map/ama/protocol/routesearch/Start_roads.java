package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Bounds of the roads around the start, sent instead of routes when a reroute is not needed. Tags
 * follow the field order, from 0.
 */
public final class Start_roads
  extends JceStruct
  implements Cloneable
{
  public ArrayList<Bound> vBounds;
  
  public Start_roads()
  {
    this.vBounds = null;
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
    _ds.display(this.vBounds, "vBounds");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.vBounds, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Start_roads t = (Start_roads)o;
    return (
      (JceUtil.equals(this.vBounds, t.vBounds)));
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
  static ArrayList<Bound> defaultVBounds = new ArrayList<Bound>();
  static {
    defaultVBounds.add(new Bound());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.vBounds = (ArrayList<Bound>) _ji.read(defaultVBounds, 0, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.vBounds != null) {
      _os.write(this.vBounds, 0);
    }
  }
}
