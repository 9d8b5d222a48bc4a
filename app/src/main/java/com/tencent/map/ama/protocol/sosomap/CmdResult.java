package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Result of one gateway command, carried in Header.stResult: iErrCode 0 means success, otherwise
 * strErrDesc describes the error. Tags follow the field order, from 0.
 */
public final class CmdResult
  extends JceStruct
  implements Cloneable
{
  public int iErrCode;
  public String strErrDesc;
  
  public CmdResult()
  {
    this.iErrCode = 0;
    
    this.strErrDesc = "";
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
    _ds.display(this.iErrCode, "iErrCode");
    _ds.display(this.strErrDesc, "strErrDesc");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.iErrCode, true);
    _ds.displaySimple(this.strErrDesc, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CmdResult t = (CmdResult)o;
    return (
      (JceUtil.equals(this.iErrCode, t.iErrCode)) && 
      (JceUtil.equals(this.strErrDesc, t.strErrDesc)));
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
    this.iErrCode = _ji.read(this.iErrCode, 0, false);
    
    this.strErrDesc = _ji.readString(1, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.iErrCode, 0);
    if (this.strErrDesc != null) {
      _os.write(this.strErrDesc, 1);
    }
  }
}
