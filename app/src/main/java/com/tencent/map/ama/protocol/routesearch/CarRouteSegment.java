package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

import java.util.ArrayList;

/**
 * One segment of a car route: guidance text, action, road and lane data, the index of its first
 * route point (coorStart) and the points of interest along it. Tags follow the field order, from
 * 0.
 */
public final class CarRouteSegment
  extends JceStruct
  implements Cloneable
{
  public String textInfo;
  public String action;
  public String roadName;
  public String direction;
  public String accessorialInfo;
  public String alias;
  public String tsection;
  public int roadLength;
  public int coorStart;
  public int fee;
  public int end_light;
  public int voice_flag;
  public int limheight;
  public int limspeed;
  public int maxlanes;
  public int minlanes;
  public int grade_id;
  public int action_length;
  public int roadwidth;
  public int enter_action;
  public int form_id;
  public int prev_inter_dist;
  public int ss_type;
  public ArrayList<Integer> vIntersections;
  public ArrayList<KP> vKps;
  public ArrayList<Park> vParks;
  public ArrayList<Point> vLights;
  public ArrayList<SP> vSps;
  public ArrayList<CarRouteSegmentRoadNames> vRoadNames;
  public ArrayList<Tip> vTips;
  public ArrayList<BR> vBrs;
  
  public CarRouteSegment()
  {
    this.textInfo = "";
    
    this.action = "";
    
    this.roadName = "";
    
    this.direction = "";
    
    this.accessorialInfo = "";
    
    this.alias = "";
    
    this.tsection = "";
    
    this.roadLength = 0;
    
    this.coorStart = 0;
    
    this.fee = 0;
    
    this.end_light = 0;
    
    this.voice_flag = 0;
    
    this.limheight = 0;
    
    this.limspeed = 0;
    
    this.maxlanes = 0;
    
    this.minlanes = 0;
    
    this.grade_id = 0;
    
    this.action_length = 0;
    
    this.roadwidth = 0;
    
    this.enter_action = 0;
    
    this.form_id = 0;
    
    this.prev_inter_dist = 0;
    
    this.ss_type = 0;
    
    this.vIntersections = null;
    
    this.vKps = null;
    
    this.vParks = null;
    
    this.vLights = null;
    
    this.vSps = null;
    
    this.vRoadNames = null;
    
    this.vTips = null;
    
    this.vBrs = null;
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
    _ds.display(this.textInfo, "textInfo");
    _ds.display(this.action, "action");
    _ds.display(this.roadName, "roadName");
    _ds.display(this.direction, "direction");
    _ds.display(this.accessorialInfo, "accessorialInfo");
    _ds.display(this.alias, "alias");
    _ds.display(this.tsection, "tsection");
    _ds.display(this.roadLength, "roadLength");
    _ds.display(this.coorStart, "coorStart");
    _ds.display(this.fee, "fee");
    _ds.display(this.end_light, "end_light");
    _ds.display(this.voice_flag, "voice_flag");
    _ds.display(this.limheight, "limheight");
    _ds.display(this.limspeed, "limspeed");
    _ds.display(this.maxlanes, "maxlanes");
    _ds.display(this.minlanes, "minlanes");
    _ds.display(this.grade_id, "grade_id");
    _ds.display(this.action_length, "action_length");
    _ds.display(this.roadwidth, "roadwidth");
    _ds.display(this.enter_action, "enter_action");
    _ds.display(this.form_id, "form_id");
    _ds.display(this.prev_inter_dist, "prev_inter_dist");
    _ds.display(this.ss_type, "ss_type");
    _ds.display(this.vIntersections, "vIntersections");
    _ds.display(this.vKps, "vKps");
    _ds.display(this.vParks, "vParks");
    _ds.display(this.vLights, "vLights");
    _ds.display(this.vSps, "vSps");
    _ds.display(this.vRoadNames, "vRoadNames");
    _ds.display(this.vTips, "vTips");
    _ds.display(this.vBrs, "vBrs");
  }
  
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.textInfo, true);
    _ds.displaySimple(this.action, true);
    _ds.displaySimple(this.roadName, true);
    _ds.displaySimple(this.direction, true);
    _ds.displaySimple(this.accessorialInfo, true);
    _ds.displaySimple(this.alias, true);
    _ds.displaySimple(this.tsection, true);
    _ds.displaySimple(this.roadLength, true);
    _ds.displaySimple(this.coorStart, true);
    _ds.displaySimple(this.fee, true);
    _ds.displaySimple(this.end_light, true);
    _ds.displaySimple(this.voice_flag, true);
    _ds.displaySimple(this.limheight, true);
    _ds.displaySimple(this.limspeed, true);
    _ds.displaySimple(this.maxlanes, true);
    _ds.displaySimple(this.minlanes, true);
    _ds.displaySimple(this.grade_id, true);
    _ds.displaySimple(this.action_length, true);
    _ds.displaySimple(this.roadwidth, true);
    _ds.displaySimple(this.enter_action, true);
    _ds.displaySimple(this.form_id, true);
    _ds.displaySimple(this.prev_inter_dist, true);
    _ds.displaySimple(this.ss_type, true);
    _ds.displaySimple(this.vIntersections, true);
    _ds.displaySimple(this.vKps, true);
    _ds.displaySimple(this.vParks, true);
    _ds.displaySimple(this.vLights, true);
    _ds.displaySimple(this.vSps, true);
    _ds.displaySimple(this.vRoadNames, true);
    _ds.displaySimple(this.vTips, true);
    _ds.displaySimple(this.vBrs, false);
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CarRouteSegment t = (CarRouteSegment)o;
    return (
      (JceUtil.equals(this.textInfo, t.textInfo)) && 
      (JceUtil.equals(this.action, t.action)) && 
      (JceUtil.equals(this.roadName, t.roadName)) && 
      (JceUtil.equals(this.direction, t.direction)) && 
      (JceUtil.equals(this.accessorialInfo, t.accessorialInfo)) && 
      (JceUtil.equals(this.alias, t.alias)) && 
      (JceUtil.equals(this.tsection, t.tsection)) && 
      (JceUtil.equals(this.roadLength, t.roadLength)) && 
      (JceUtil.equals(this.coorStart, t.coorStart)) && 
      (JceUtil.equals(this.fee, t.fee)) && 
      (JceUtil.equals(this.end_light, t.end_light)) && 
      (JceUtil.equals(this.voice_flag, t.voice_flag)) && 
      (JceUtil.equals(this.limheight, t.limheight)) && 
      (JceUtil.equals(this.limspeed, t.limspeed)) && 
      (JceUtil.equals(this.maxlanes, t.maxlanes)) && 
      (JceUtil.equals(this.minlanes, t.minlanes)) && 
      (JceUtil.equals(this.grade_id, t.grade_id)) && 
      (JceUtil.equals(this.action_length, t.action_length)) && 
      (JceUtil.equals(this.roadwidth, t.roadwidth)) && 
      (JceUtil.equals(this.enter_action, t.enter_action)) && 
      (JceUtil.equals(this.form_id, t.form_id)) && 
      (JceUtil.equals(this.prev_inter_dist, t.prev_inter_dist)) && 
      (JceUtil.equals(this.ss_type, t.ss_type)) && 
      (JceUtil.equals(this.vIntersections, t.vIntersections)) && 
      (JceUtil.equals(this.vKps, t.vKps)) && 
      (JceUtil.equals(this.vParks, t.vParks)) && 
      (JceUtil.equals(this.vLights, t.vLights)) && 
      (JceUtil.equals(this.vSps, t.vSps)) && 
      (JceUtil.equals(this.vRoadNames, t.vRoadNames)) && 
      (JceUtil.equals(this.vTips, t.vTips)) && 
      (JceUtil.equals(this.vBrs, t.vBrs)));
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
  static ArrayList<Integer> defaultVIntersections = new ArrayList<Integer>();
  static ArrayList<KP> defaultVKps = new ArrayList<KP>();
  static ArrayList<Park> defaultVParks = new ArrayList<Park>();
  static ArrayList<Point> defaultVLights = new ArrayList<Point>();
  static ArrayList<SP> defaultVSps = new ArrayList<SP>();
  static ArrayList<CarRouteSegmentRoadNames> defaultVRoadNames = new ArrayList<CarRouteSegmentRoadNames>();
  static ArrayList<Tip> defaultVTips = new ArrayList<Tip>();
  static ArrayList<BR> defaultVBrs = new ArrayList<BR>();
  static {
    defaultVIntersections.add(0);
    defaultVKps.add(new KP());
    defaultVParks.add(new Park());
    defaultVLights.add(new Point());
    defaultVSps.add(new SP());
    defaultVRoadNames.add(new CarRouteSegmentRoadNames());
    defaultVTips.add(new Tip());
    defaultVBrs.add(new BR());
  }
  
  public void readFrom(JceInputStream _ji)
  {
    this.textInfo = _ji.readString(0, false);
    
    this.action = _ji.readString(1, false);
    
    this.roadName = _ji.readString(2, false);
    
    this.direction = _ji.readString(3, false);
    
    this.accessorialInfo = _ji.readString(4, false);
    
    this.alias = _ji.readString(5, false);
    
    this.tsection = _ji.readString(6, false);
    
    this.roadLength = _ji.read(this.roadLength, 7, false);
    
    this.coorStart = _ji.read(this.coorStart, 8, false);
    
    this.fee = _ji.read(this.fee, 9, false);
    
    this.end_light = _ji.read(this.end_light, 10, false);
    
    this.voice_flag = _ji.read(this.voice_flag, 11, false);
    
    this.limheight = _ji.read(this.limheight, 12, false);
    
    this.limspeed = _ji.read(this.limspeed, 13, false);
    
    this.maxlanes = _ji.read(this.maxlanes, 14, false);
    
    this.minlanes = _ji.read(this.minlanes, 15, false);
    
    this.grade_id = _ji.read(this.grade_id, 16, false);
    
    this.action_length = _ji.read(this.action_length, 17, false);
    
    this.roadwidth = _ji.read(this.roadwidth, 18, false);
    
    this.enter_action = _ji.read(this.enter_action, 19, false);
    
    this.form_id = _ji.read(this.form_id, 20, false);
    
    this.prev_inter_dist = _ji.read(this.prev_inter_dist, 21, false);
    
    this.ss_type = _ji.read(this.ss_type, 22, false);
    
    this.vIntersections = (ArrayList<Integer>) _ji.read(defaultVIntersections, 23, false);
    
    this.vKps = (ArrayList<KP>) _ji.read(defaultVKps, 24, false);
    
    this.vParks = (ArrayList<Park>) _ji.read(defaultVParks, 25, false);
    
    this.vLights = (ArrayList<Point>) _ji.read(defaultVLights, 26, false);
    
    this.vSps = (ArrayList<SP>) _ji.read(defaultVSps, 27, false);
    
    this.vRoadNames = (ArrayList<CarRouteSegmentRoadNames>) _ji.read(defaultVRoadNames, 28, false);
    
    this.vTips = (ArrayList<Tip>) _ji.read(defaultVTips, 29, false);
    
    this.vBrs = (ArrayList<BR>) _ji.read(defaultVBrs, 30, false);
  }
  
  public void writeTo(JceOutputStream _os)
  {
    if (this.textInfo != null) {
      _os.write(this.textInfo, 0);
    }
    if (this.action != null) {
      _os.write(this.action, 1);
    }
    if (this.roadName != null) {
      _os.write(this.roadName, 2);
    }
    if (this.direction != null) {
      _os.write(this.direction, 3);
    }
    if (this.accessorialInfo != null) {
      _os.write(this.accessorialInfo, 4);
    }
    if (this.alias != null) {
      _os.write(this.alias, 5);
    }
    if (this.tsection != null) {
      _os.write(this.tsection, 6);
    }
    _os.write(this.roadLength, 7);
    _os.write(this.coorStart, 8);
    _os.write(this.fee, 9);
    _os.write(this.end_light, 10);
    _os.write(this.voice_flag, 11);
    _os.write(this.limheight, 12);
    _os.write(this.limspeed, 13);
    _os.write(this.maxlanes, 14);
    _os.write(this.minlanes, 15);
    _os.write(this.grade_id, 16);
    _os.write(this.action_length, 17);
    _os.write(this.roadwidth, 18);
    _os.write(this.enter_action, 19);
    _os.write(this.form_id, 20);
    _os.write(this.prev_inter_dist, 21);
    _os.write(this.ss_type, 22);
    if (this.vIntersections != null) {
      _os.write(this.vIntersections, 23);
    }
    if (this.vKps != null) {
      _os.write(this.vKps, 24);
    }
    if (this.vParks != null) {
      _os.write(this.vParks, 25);
    }
    if (this.vLights != null) {
      _os.write(this.vLights, 26);
    }
    if (this.vSps != null) {
      _os.write(this.vSps, 27);
    }
    if (this.vRoadNames != null) {
      _os.write(this.vRoadNames, 28);
    }
    if (this.vTips != null) {
      _os.write(this.vTips, 29);
    }
    if (this.vBrs != null) {
      _os.write(this.vBrs, 30);
    }
  }
}
