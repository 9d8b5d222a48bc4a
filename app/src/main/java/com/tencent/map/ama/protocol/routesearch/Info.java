package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Summary of a car route reply: error code, result type, the snapped endpoints and via points.
 * Tags follow the field order, from 0.
 */
public final class Info
  extends JceStruct
  implements Cloneable
{
  public int error;
  public int type;
  public SimplePOIResultInfo start;
  public SimplePOIResultInfo dest;
  public ArrayList<PassPtInfo> pass;
  
  public Info()
  {
    this.error = 0;
    
    this.type = 0;
    
    this.start = null;
    
    this.dest = null;
    
    this.pass = null;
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
    _ds.display(this.error, "error");
    _ds.display(this.type, "type");
    _ds.display(this.start, "start");
    _ds.display(this.dest, "dest");
    _ds.display(this.pass, "pass");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.error, true);
    _ds.displaySimple(this.type, true);
    _ds.displaySimple(this.start, true);
    _ds.displaySimple(this.dest, true);
    _ds.displaySimple(this.pass, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Info t = (Info)o;
    return (
      (JceUtil.equals(this.error, t.error)) && 
      (JceUtil.equals(this.type, t.type)) && 
      (JceUtil.equals(this.start, t.start)) && 
      (JceUtil.equals(this.dest, t.dest)) && 
      (JceUtil.equals(this.pass, t.pass)));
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
  static SimplePOIResultInfo defaultStart = new SimplePOIResultInfo();
  static SimplePOIResultInfo defaultDest = new SimplePOIResultInfo();
  static ArrayList<PassPtInfo> defaultPass = new ArrayList<PassPtInfo>();
  static {
    defaultPass.add(new PassPtInfo());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.error = _ji.read(this.error, 0, false);
    
    this.type = _ji.read(this.type, 1, false);
    
    this.start = (SimplePOIResultInfo) _ji.read(defaultStart, 2, false);
    
    this.dest = (SimplePOIResultInfo) _ji.read(defaultDest, 3, false);
    
    this.pass = (ArrayList<PassPtInfo>) _ji.read(defaultPass, 4, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.error, 0);
    _os.write(this.type, 1);
    if (this.start != null) {
      _os.write(this.start, 2);
    }
    if (this.dest != null) {
      _os.write(this.dest, 3);
    }
    if (this.pass != null) {
      _os.write(this.pass, 4);
    }
  }
}
