/*
 * Describes a route step at a building door: whether it is an exit or an entrance, which building
 * and floor it belongs to, its name and its coordinates. It extends Step, so the action, polyline
 * indices and length come from there. All fields here are public and the setters store values
 * without checks. Its toString prints only its own fields and leaves out the Step part, which the
 * other step subclasses include.
 */
package com.tencent.map.navi.data.step;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class DoorStep extends Step
{

    /**
     * These are the values for type. No constructor sets type, so a new DoorStep starts at Java's
     * default 0, which equals DOOR_TYPE_EXIT rather than DOOR_TYPE_UNKNOWN.
     */
    public final static int DOOR_TYPE_UNKNOWN = -1;
    public final static int DOOR_TYPE_EXIT = 0;
    public final static int DOOR_TYPE_ENTER = 1;

    public int type;
    public String buildingId;
    public String buildingName;
    public String floorName;
    public String name;
    /**
     * Null until setLocation is called; getLocation returns it as is and toString prints it as is.
     */
    public LatLng location;

    /**
     * 获取门点所在建筑物id
     *
     * @return 门点所在建筑物id
     */
    public String getBuildingId()
    {
        return buildingId;
    }

    /**
     * 获取门点所在建筑名称
     *
     * @return 门点所在建筑名称
     */
    public String getBuildingName()
    {
        return buildingName;
    }

    /**
     * 获取门点所在楼层名称
     *
     * @return 门点所在楼层名称
     */
    public String getFloorName()
    {
        return floorName;
    }

    /**
     * 获取门点位置
     *
     * @return 门点位置
     */
    public LatLng getLocation()
    {
        return location;
    }

    /**
     * 获取门点名称
     *
     * @return 门点名称
     */
    public String getName()
    {
        return name;
    }

    /**
     * 获取门点类型
     *
     * @return 门点类型
     */
    public int getType()
    {
        return type;
    }

    /**
     * 设置门点所在建筑物id
     *
     * @param buildingId 门点所在建筑物id
     */
    public void setBuildingId(String buildingId)
    {
        this.buildingId = buildingId;
    }

    /**
     * 设置门点所在建筑物名称
     *
     * @param buildingName 门点所在建筑物名称
     */
    public void setBuildingName(String buildingName)
    {
        this.buildingName = buildingName;
    }

    /**
     * 设置门点所在楼层名称
     *
     * @param floorName 门点所在楼层名称
     */
    public void setFloorName(String floorName)
    {
        this.floorName = floorName;
    }

    /**
     * 设置门点位置
     *
     * @param location 门点位置
     */
    public void setLocation(LatLng location)
    {
        this.location = location;
    }

    /**
     * 设置门点名称
     *
     * @param name 门点名称
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * 设置门点类型
     *
     * @param type 门点类型
     */
    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        return "DoorStep{" +
            "type=" + type +
            ", buildingId='" + buildingId + '\'' +
            ", buildingName='" + buildingName + '\'' +
            ", floorName='" + floorName + '\'' +
            ", name='" + name + '\'' +
            ", location=" + location +
            '}';
    }
}
