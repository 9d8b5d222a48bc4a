package com.tencent.map.traffic.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Traffic events of one route. Tags follow the field order, from 0.
 */
public final class OnRouteRes
  extends JceStruct
  implements Cloneable
{
  public ArrayList<OnRouteEvent> events;
  
  public OnRouteRes()
  {
    this.events = null;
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
    _ds.display(this.events, "events");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.events, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    OnRouteRes t = (OnRouteRes)o;
    return (
      (JceUtil.equals(this.events, t.events)));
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
  static ArrayList<OnRouteEvent> defaultEvents = new ArrayList<OnRouteEvent>();
  static {
    defaultEvents.add(new OnRouteEvent());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.events = (ArrayList<OnRouteEvent>) _ji.read(defaultEvents, 0, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.events != null) {
      _os.write(this.events, 0);
    }
  }
}
