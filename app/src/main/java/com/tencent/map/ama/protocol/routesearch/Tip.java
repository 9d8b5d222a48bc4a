package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Tip of a segment; type 4 carries the URL of a view picture. Tags follow the field order, from 0.
 */
public final class Tip
  extends JceStruct
  implements Cloneable
{
  public int tips_type;
  public String view_url;
  
  public Tip()
  {
    this.tips_type = 0;
    
    this.view_url = "";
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
    _ds.display(this.tips_type, "tips_type");
    _ds.display(this.view_url, "view_url");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.tips_type, true);
    _ds.displaySimple(this.view_url, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Tip t = (Tip)o;
    return (
      (JceUtil.equals(this.tips_type, t.tips_type)) && 
      (JceUtil.equals(this.view_url, t.view_url)));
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
    this.tips_type = _ji.read(this.tips_type, 0, false);
    
    this.view_url = _ji.readString(1, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.tips_type, 0);
    if (this.view_url != null) {
      _os.write(this.view_url, 1);
    }
  }
}
