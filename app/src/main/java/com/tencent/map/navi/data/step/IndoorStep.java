/*
 * Describes a route step that stays on one floor of a building, adding the building id and the
 * floor, as both number and name, to Step's action, indices and length. The empty constructor
 * leaves the strings null and the floor at 0 until they are set. toString embeds Step's text
 * before these fields.
 */
package com.tencent.map.navi.data.step;

public class IndoorStep extends Step
{

    public String buildingId;
    public String floorName;
    /**
     * The numeric floor is kept beside floorName; the two are set separately and nothing here
     * keeps them in agreement.
     */
    public int floor;

    /**
     * 构造方法
     */
    public IndoorStep()
    {
    }

    /**
     * 获取Step所在建筑物id
     *
     * @return Step所在建筑物id
     */
    public String getBuildingId()
    {
        return buildingId;
    }

    /**
     * 获取Step所在楼层
     *
     * @return Step所在楼层
     */
    public int getFloor()
    {
        return floor;
    }

    /**
     * 获取Step所在楼层名称
     *
     * @return Step所在楼层名称
     */
    public String getFloorName()
    {
        return floorName;
    }

    /**
     * 设置建筑物id
     *
     * @param buildingId 建筑物id
     */
    public void setBuildingId(String buildingId)
    {
        this.buildingId = buildingId;
    }

    /**
     * 设置楼层
     *
     * @param floor 楼层
     */
    public void setFloor(int floor)
    {
        this.floor = floor;
    }

    /**
     * 设置楼层名称
     *
     * @param floorName 楼层名称
     */
    public void setFloorName(String floorName)
    {
        this.floorName = floorName;
    }

    @Override
    public String toString()
    {
        return "IndoorStep{" +
            "'" + super.toString() + '\'' +
            ", buildingId='" + buildingId + '\'' +
            ", floorName='" + floorName + '\'' +
            ", floor=" + floor +
            '}';
    }
}
