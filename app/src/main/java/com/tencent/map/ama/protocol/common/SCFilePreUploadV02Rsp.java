/*
 * Holds a response made of an error number and four strings, written to and read from a JCE tagged
 * stream under tags 0 to 4. readFrom treats tag 0 as required and the strings as optional. writeTo
 * always writes nErrNo and leaves out any null string, so a stream it produces satisfies readFrom.
 * display, displaySimple and equals cover all five fields in tag order.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCFilePreUploadV02Rsp
  extends JceStruct
  implements Cloneable
{
  public int nErrNo;
  public String strErrMsg;
  public String host;
  public String filekey;
  public String rdkey;
  
  /**
   * The strings start empty rather than null, so writeTo emits all five tags for a freshly built
   * object.
   */
  public SCFilePreUploadV02Rsp()
  {
    this.nErrNo = 0;
    
    this.strErrMsg = "";
    
    this.host = "";
    
    this.filekey = "";
    
    this.rdkey = "";
  }
  
  /**
   * Object.clone copies nErrNo and shares the four String references with the original. The catch
   * cannot run because the class implements Cloneable.
   */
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
    _ds.display(this.nErrNo, "nErrNo");
    _ds.display(this.strErrMsg, "strErrMsg");
    _ds.display(this.host, "host");
    _ds.display(this.filekey, "filekey");
    _ds.display(this.rdkey, "rdkey");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.nErrNo, true);
    _ds.displaySimple(this.strErrMsg, true);
    _ds.displaySimple(this.host, true);
    _ds.displaySimple(this.filekey, true);
    // rdkey is the last field and the only one passing false.
    _ds.displaySimple(this.rdkey, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    SCFilePreUploadV02Rsp t = (SCFilePreUploadV02Rsp)o;
    return (
      (JceUtil.equals(this.nErrNo, t.nErrNo)) && 
      (JceUtil.equals(this.strErrMsg, t.strErrMsg)) && 
      (JceUtil.equals(this.host, t.host)) && 
      (JceUtil.equals(this.filekey, t.filekey)) && 
      (JceUtil.equals(this.rdkey, t.rdkey)));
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
    // Tag 0 is the only required read in the class, so an input without nErrNo makes the read fail
    // instead of leaving 0.
    this.nErrNo = _ji.read(this.nErrNo, 0, true);
    
    this.strErrMsg = _ji.readString(1, false);
    
    this.host = _ji.readString(2, false);
    
    this.filekey = _ji.readString(3, false);
    
    this.rdkey = _ji.readString(4, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.nErrNo, 0);
    // Skipping a null string is allowed because readFrom reads tags 1 to 4 as optional. nErrNo
    // above has no check because it is a primitive and tag 0 must always be present.
    if (this.strErrMsg != null) {
      _os.write(this.strErrMsg, 1);
    }
    if (this.host != null) {
      _os.write(this.host, 2);
    }
    if (this.filekey != null) {
      _os.write(this.filekey, 3);
    }
    if (this.rdkey != null) {
      _os.write(this.rdkey, 4);
    }
  }
}
