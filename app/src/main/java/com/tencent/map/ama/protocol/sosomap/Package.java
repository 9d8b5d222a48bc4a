package com.tencent.map.ama.protocol.sosomap;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Frame of one request or reply to the search gateway: command, encoding, the encoded Header in
 * head and the business struct in busiBuff (deflated when cEncodeType is 3). Tags follow the field
 * order, from 0.
 */
public final class Package
  extends JceStruct
  implements Cloneable
{
  public short shVer;
  public int eCmd;
  public String strSubCmd;
  public int iSeqNo;
  public byte cEncodeType;
  public String sAppId;
  public String uin;
  public byte[] head;
  public byte[] busiBuff;
  public ArrayList<Tag> vTag;
  
  public Package()
  {
    this.shVer = 0;
    
    this.eCmd = 0;
    
    this.strSubCmd = "";
    
    this.iSeqNo = 0;
    
    this.cEncodeType = 0;
    
    this.sAppId = "";
    
    this.uin = "";
    
    this.head = null;
    
    this.busiBuff = null;
    
    this.vTag = null;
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
    _ds.display(this.shVer, "shVer");
    _ds.display(this.eCmd, "eCmd");
    _ds.display(this.strSubCmd, "strSubCmd");
    _ds.display(this.iSeqNo, "iSeqNo");
    _ds.display(this.cEncodeType, "cEncodeType");
    _ds.display(this.sAppId, "sAppId");
    _ds.display(this.uin, "uin");
    _ds.display(this.head, "head");
    _ds.display(this.busiBuff, "busiBuff");
    _ds.display(this.vTag, "vTag");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.shVer, true);
    _ds.displaySimple(this.eCmd, true);
    _ds.displaySimple(this.strSubCmd, true);
    _ds.displaySimple(this.iSeqNo, true);
    _ds.displaySimple(this.cEncodeType, true);
    _ds.displaySimple(this.sAppId, true);
    _ds.displaySimple(this.uin, true);
    _ds.displaySimple(this.head, true);
    _ds.displaySimple(this.busiBuff, true);
    _ds.displaySimple(this.vTag, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    Package t = (Package)o;
    return (
      (JceUtil.equals(this.shVer, t.shVer)) && 
      (JceUtil.equals(this.eCmd, t.eCmd)) && 
      (JceUtil.equals(this.strSubCmd, t.strSubCmd)) && 
      (JceUtil.equals(this.iSeqNo, t.iSeqNo)) && 
      (JceUtil.equals(this.cEncodeType, t.cEncodeType)) && 
      (JceUtil.equals(this.sAppId, t.sAppId)) && 
      (JceUtil.equals(this.uin, t.uin)) && 
      (JceUtil.equals(this.head, t.head)) && 
      (JceUtil.equals(this.busiBuff, t.busiBuff)) && 
      (JceUtil.equals(this.vTag, t.vTag)));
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
  static ArrayList<Tag> defaultVTag = new ArrayList<Tag>();
  static {
    defaultVTag.add(new Tag());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.shVer = _ji.read(this.shVer, 0, false);
    
    this.eCmd = _ji.read(this.eCmd, 1, false);
    
    this.strSubCmd = _ji.readString(2, false);
    
    this.iSeqNo = _ji.read(this.iSeqNo, 3, false);
    
    this.cEncodeType = _ji.read(this.cEncodeType, 4, false);
    
    this.sAppId = _ji.readString(5, false);
    
    this.uin = _ji.readString(6, false);
    
    this.head = _ji.read(this.head, 7, false);
    
    this.busiBuff = _ji.read(this.busiBuff, 8, false);
    
    this.vTag = (ArrayList<Tag>) _ji.read(defaultVTag, 9, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.shVer, 0);
    _os.write(this.eCmd, 1);
    if (this.strSubCmd != null) {
      _os.write(this.strSubCmd, 2);
    }
    _os.write(this.iSeqNo, 3);
    _os.write(this.cEncodeType, 4);
    if (this.sAppId != null) {
      _os.write(this.sAppId, 5);
    }
    if (this.uin != null) {
      _os.write(this.uin, 6);
    }
    if (this.head != null) {
      _os.write(this.head, 7);
    }
    if (this.busiBuff != null) {
      _os.write(this.busiBuff, 8);
    }
    if (this.vTag != null) {
      _os.write(this.vTag, 9);
    }
  }
}
