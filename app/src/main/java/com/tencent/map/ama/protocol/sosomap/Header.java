package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Client description sent in Package.head. In a reply, stResult carries the gateway's verdict
 * (iErrCode 0 means the business body can be read). Tags follow the field order, from 0.
 */
public final class Header
  extends JceStruct
  implements Cloneable
{
  public String strLC;
  public String strImei;
  public String strPf;
  public String strMobver;
  public String strNettp;
  public String strImsi;
  public String strChannel;
  public String strOsVersion;
  public String strSoftVersion;
  public String strMachineModel;
  public CmdResult stResult;
  
  public Header()
  {
    this.strLC = "";
    
    this.strImei = "";
    
    this.strPf = "";
    
    this.strMobver = "";
    
    this.strNettp = "";
    
    this.strImsi = "";
    
    this.strChannel = "";
    
    this.strOsVersion = "";
    
    this.strSoftVersion = "";
    
    this.strMachineModel = "";
    
    this.stResult = null;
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
    _ds.display(this.strLC, "strLC");
    _ds.display(this.strImei, "strImei");
    _ds.display(this.strPf, "strPf");
    _ds.display(this.strMobver, "strMobver");
    _ds.display(this.strNettp, "strNettp");
    _ds.display(this.strImsi, "strImsi");
    _ds.display(this.strChannel, "strChannel");
    _ds.display(this.strOsVersion, "strOsVersion");
    _ds.display(this.strSoftVersion, "strSoftVersion");
    _ds.display(this.strMachineModel, "strMachineModel");
    _ds.display(this.stResult, "stResult");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.strLC, true);
    _ds.displaySimple(this.strImei, true);
    _ds.displaySimple(this.strPf, true);
    _ds.displaySimple(this.strMobver, true);
    _ds.displaySimple(this.strNettp, true);
    _ds.displaySimple(this.strImsi, true);
    _ds.displaySimple(this.strChannel, true);
    _ds.displaySimple(this.strOsVersion, true);
    _ds.displaySimple(this.strSoftVersion, true);
    _ds.displaySimple(this.strMachineModel, true);
    _ds.displaySimple(this.stResult, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Header t = (Header)o;
    return (
      (JceUtil.equals(this.strLC, t.strLC)) && 
      (JceUtil.equals(this.strImei, t.strImei)) && 
      (JceUtil.equals(this.strPf, t.strPf)) && 
      (JceUtil.equals(this.strMobver, t.strMobver)) && 
      (JceUtil.equals(this.strNettp, t.strNettp)) && 
      (JceUtil.equals(this.strImsi, t.strImsi)) && 
      (JceUtil.equals(this.strChannel, t.strChannel)) && 
      (JceUtil.equals(this.strOsVersion, t.strOsVersion)) && 
      (JceUtil.equals(this.strSoftVersion, t.strSoftVersion)) && 
      (JceUtil.equals(this.strMachineModel, t.strMachineModel)) && 
      (JceUtil.equals(this.stResult, t.stResult)));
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
  static CmdResult defaultStResult = new CmdResult();
  
  public void readFrom(JceInputStream _ji)
  {
    this.strLC = _ji.readString(0, false);
    
    this.strImei = _ji.readString(1, false);
    
    this.strPf = _ji.readString(2, false);
    
    this.strMobver = _ji.readString(3, false);
    
    this.strNettp = _ji.readString(4, false);
    
    this.strImsi = _ji.readString(5, false);
    
    this.strChannel = _ji.readString(6, false);
    
    this.strOsVersion = _ji.readString(7, false);
    
    this.strSoftVersion = _ji.readString(8, false);
    
    this.strMachineModel = _ji.readString(9, false);
    
    this.stResult = (CmdResult) _ji.read(defaultStResult, 10, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.strLC != null) {
      _os.write(this.strLC, 0);
    }
    if (this.strImei != null) {
      _os.write(this.strImei, 1);
    }
    if (this.strPf != null) {
      _os.write(this.strPf, 2);
    }
    if (this.strMobver != null) {
      _os.write(this.strMobver, 3);
    }
    if (this.strNettp != null) {
      _os.write(this.strNettp, 4);
    }
    if (this.strImsi != null) {
      _os.write(this.strImsi, 5);
    }
    if (this.strChannel != null) {
      _os.write(this.strChannel, 6);
    }
    if (this.strOsVersion != null) {
      _os.write(this.strOsVersion, 7);
    }
    if (this.strSoftVersion != null) {
      _os.write(this.strSoftVersion, 8);
    }
    if (this.strMachineModel != null) {
      _os.write(this.strMachineModel, 9);
    }
    if (this.stResult != null) {
      _os.write(this.stResult, 10);
    }
  }
}
