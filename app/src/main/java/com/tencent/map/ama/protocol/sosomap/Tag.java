package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Named extra value of a Package, such as the "apikey" tag with the key's bytes. Tags follow the
 * field order, from 0.
 */
public final class Tag
  extends JceStruct
  implements Cloneable
{
  public String key;
  public byte[] value;
  
  public Tag()
  {
    this.key = "";
    
    this.value = null;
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
    _ds.display(this.key, "key");
    _ds.display(this.value, "value");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.key, true);
    _ds.displaySimple(this.value, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Tag t = (Tag)o;
    return (
      (JceUtil.equals(this.key, t.key)) && 
      (JceUtil.equals(this.value, t.value)));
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
    this.key = _ji.readString(0, false);
    
    this.value = _ji.read(this.value, 1, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.key != null) {
      _os.write(this.key, 0);
    }
    if (this.value != null) {
      _os.write(this.value, 1);
    }
  }
  
  public void setKey(String key)
  {
    this.key = key;
  }
  
  public void setValue(byte[] value)
  {
    this.value = value;
  }
}
