package com.tencent.map.traffic.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Travel times of consecutive route segments, the first being segmentIndex. Tags follow the field
 * order, from 0.
 */
public final class TrafficTimeRes
  extends JceStruct
  implements Cloneable
{
  public ArrayList<Segment> segmentList;
  public int segmentIndex;
  
  public TrafficTimeRes()
  {
    this.segmentList = null;
    
    this.segmentIndex = 0;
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
    _ds.display(this.segmentList, "segmentList");
    _ds.display(this.segmentIndex, "segmentIndex");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.segmentList, true);
    _ds.displaySimple(this.segmentIndex, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    TrafficTimeRes t = (TrafficTimeRes)o;
    return (
      (JceUtil.equals(this.segmentList, t.segmentList)) && 
      (JceUtil.equals(this.segmentIndex, t.segmentIndex)));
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
  static ArrayList<Segment> defaultSegmentList = new ArrayList<Segment>();
  static {
    defaultSegmentList.add(new Segment());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.segmentList = (ArrayList<Segment>) _ji.read(defaultSegmentList, 0, false);
    
    this.segmentIndex = _ji.read(this.segmentIndex, 1, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.segmentList != null) {
      _os.write(this.segmentList, 0);
    }
    _os.write(this.segmentIndex, 1);
  }
}
