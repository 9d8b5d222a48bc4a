/*
 * Holds four request fields and converts them to and from a JCE tagged stream: writeTo emits them
 * under tags 0 to 3 and readFrom reads the same tags back. No tag is required, so any of them may
 * be absent. The two methods must keep matching tag numbers. display and displaySimple render the
 * fields as text through JceDisplayer, and equals compares every field through JceUtil.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSFilePreUploadV02Req
  extends JceStruct
  implements Cloneable
{
  public String type;
  public long filecreatetime;
  public String filemd5;
  public String fileinfo;
  
  public CSFilePreUploadV02Req()
  {
    // The strings start empty rather than null so that writeTo emits them; a string set to null
    // later is left out of the stream.
    this.type = "";
    
    this.filecreatetime = 0L;
    
    this.filemd5 = "";
    
    this.fileinfo = "";
  }
  
  /**
   * Object.clone gives a shallow copy, so the copy refers to the same String objects. The catch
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
    _ds.display(this.type, "type");
    _ds.display(this.filecreatetime, "filecreatetime");
    _ds.display(this.filemd5, "filemd5");
    _ds.display(this.fileinfo, "fileinfo");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    // Only the last field passes false as the flag. A field added at the end takes false, and the
    // one before it switches to true.
    _ds.displaySimple(this.type, true);
    _ds.displaySimple(this.filecreatetime, true);
    _ds.displaySimple(this.filemd5, true);
    _ds.displaySimple(this.fileinfo, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CSFilePreUploadV02Req t = (CSFilePreUploadV02Req)o;
    return (
      (JceUtil.equals(this.type, t.type)) && 
      (JceUtil.equals(this.filecreatetime, t.filecreatetime)) && 
      (JceUtil.equals(this.filemd5, t.filemd5)) && 
      (JceUtil.equals(this.fileinfo, t.fileinfo)));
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
    this.type = _ji.readString(0, false);
    
    // The current value is passed as the default. A missing tag 1 leaves 0 on a new object, but a
    // reused object keeps its earlier time.
    this.filecreatetime = _ji.read(this.filecreatetime, 1, false);
    
    this.filemd5 = _ji.readString(2, false);
    
    this.fileinfo = _ji.readString(3, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    // filecreatetime is a primitive and is always written. Only the strings can be null, and a
    // null one is skipped, which readFrom accepts since none of its reads is required.
    if (this.type != null) {
      _os.write(this.type, 0);
    }
    _os.write(this.filecreatetime, 1);
    if (this.filemd5 != null) {
      _os.write(this.filemd5, 2);
    }
    if (this.fileinfo != null) {
      _os.write(this.fileinfo, 3);
    }
  }
}
