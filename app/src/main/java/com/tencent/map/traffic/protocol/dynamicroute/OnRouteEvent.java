package com.tencent.map.traffic.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Traffic event on a route: kind, speed, the route point range it covers, its length and its start
 * and end in degrees (x and endX longitude, y and endY latitude). Tags follow the field order,
 * from 0.
 */
public final class OnRouteEvent
  extends JceStruct
  implements Cloneable
{
  public int eventId;
  public int eventType;
  public int informType;
  public int shapeType;
  public int speed;
  public int coorStart;
  public int coorEnd;
  public double len;
  public double x;
  public double y;
  public double endX;
  public double endY;
  public String msg;
  
  public OnRouteEvent()
  {
    this.eventId = 0;
    
    this.eventType = 0;
    
    this.informType = 0;
    
    this.shapeType = 0;
    
    this.speed = 0;
    
    this.coorStart = 0;
    
    this.coorEnd = 0;
    
    this.len = 0.0;
    
    this.x = 0.0;
    
    this.y = 0.0;
    
    this.endX = 0.0;
    
    this.endY = 0.0;
    
    this.msg = "";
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
    _ds.display(this.eventId, "eventId");
    _ds.display(this.eventType, "eventType");
    _ds.display(this.informType, "informType");
    _ds.display(this.shapeType, "shapeType");
    _ds.display(this.speed, "speed");
    _ds.display(this.coorStart, "coorStart");
    _ds.display(this.coorEnd, "coorEnd");
    _ds.display(this.len, "len");
    _ds.display(this.x, "x");
    _ds.display(this.y, "y");
    _ds.display(this.endX, "endX");
    _ds.display(this.endY, "endY");
    _ds.display(this.msg, "msg");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.eventId, true);
    _ds.displaySimple(this.eventType, true);
    _ds.displaySimple(this.informType, true);
    _ds.displaySimple(this.shapeType, true);
    _ds.displaySimple(this.speed, true);
    _ds.displaySimple(this.coorStart, true);
    _ds.displaySimple(this.coorEnd, true);
    _ds.displaySimple(this.len, true);
    _ds.displaySimple(this.x, true);
    _ds.displaySimple(this.y, true);
    _ds.displaySimple(this.endX, true);
    _ds.displaySimple(this.endY, true);
    _ds.displaySimple(this.msg, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    OnRouteEvent t = (OnRouteEvent)o;
    return (
      (JceUtil.equals(this.eventId, t.eventId)) && 
      (JceUtil.equals(this.eventType, t.eventType)) && 
      (JceUtil.equals(this.informType, t.informType)) && 
      (JceUtil.equals(this.shapeType, t.shapeType)) && 
      (JceUtil.equals(this.speed, t.speed)) && 
      (JceUtil.equals(this.coorStart, t.coorStart)) && 
      (JceUtil.equals(this.coorEnd, t.coorEnd)) && 
      (JceUtil.equals(this.len, t.len)) && 
      (JceUtil.equals(this.x, t.x)) && 
      (JceUtil.equals(this.y, t.y)) && 
      (JceUtil.equals(this.endX, t.endX)) && 
      (JceUtil.equals(this.endY, t.endY)) && 
      (JceUtil.equals(this.msg, t.msg)));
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
    this.eventId = _ji.read(this.eventId, 0, false);
    
    this.eventType = _ji.read(this.eventType, 1, false);
    
    this.informType = _ji.read(this.informType, 2, false);
    
    this.shapeType = _ji.read(this.shapeType, 3, false);
    
    this.speed = _ji.read(this.speed, 4, false);
    
    this.coorStart = _ji.read(this.coorStart, 5, false);
    
    this.coorEnd = _ji.read(this.coorEnd, 6, false);
    
    this.len = _ji.read(this.len, 7, false);
    
    this.x = _ji.read(this.x, 8, false);
    
    this.y = _ji.read(this.y, 9, false);
    
    this.endX = _ji.read(this.endX, 10, false);
    
    this.endY = _ji.read(this.endY, 11, false);
    
    this.msg = _ji.readString(12, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.eventId, 0);
    _os.write(this.eventType, 1);
    _os.write(this.informType, 2);
    _os.write(this.shapeType, 3);
    _os.write(this.speed, 4);
    _os.write(this.coorStart, 5);
    _os.write(this.coorEnd, 6);
    _os.write(this.len, 7);
    _os.write(this.x, 8);
    _os.write(this.y, 9);
    _os.write(this.endX, 10);
    _os.write(this.endY, 11);
    if (this.msg != null) {
      _os.write(this.msg, 12);
    }
  }
}
