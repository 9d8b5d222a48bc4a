/*
 * Describes a step that changes floors inside one building by lift, escalator or stairs, recording
 * the start and end floors both as numbers and as names. It extends Step for the action, indices
 * and length, and its toString nests Step's own text in quotes before its own fields. The setters
 * store values unchecked, so only whoever fills the object keeps the floor numbers and names
 * consistent.
 */
package com.tencent.map.navi.data.step;

public class ElevatorStep extends Step
{

    /**
     * These are the values for type, and the constructor sets TYPE_NONE until a real kind is
     * assigned. They parallel Step's ACTION_TYPE_ELEVATOR to ACTION_TYPE_STAIRS, numbered 9 to 13
     * against 1 to 5 here, but this class does not map one set onto the other.
     */
    public final static int TYPE_NONE = 0;
    public final static int TYPE_ELEVATOR = 1;
    public final static int TYPE_ESCALATOR = 2;
    public final static int TYPE_PASSENGER_ELEVATOR = 3;
    public final static int TYPE_FREIGHT_ELEVATOR = 4;
    public final static int TYPE_STAIRS = 5;

    public String buildingId;
    public String startFloorName;
    public String endFloorName;
    /**
     * The floor numbers are kept apart from the names. Nothing here derives one from the other or
     * compares start with end, so this class alone does not say whether the step goes up or down.
     */
    public int startFloor;
    public int endFloor;
    public int type;

    /**
     * 构造方法
     */
    public ElevatorStep()
    {
        type = TYPE_NONE;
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
     * 获取目标楼层
     *
     * @return 目标楼层
     */
    public int getEndFloor()
    {
        return endFloor;
    }

    /**
     * 获取目标楼层名称
     *
     * @return 目标楼层名称
     */
    public String getEndFloorName()
    {
        return endFloorName;
    }

    /**
     * 获取出发楼层
     *
     * @return 出发楼层
     */
    public int getStartFloor()
    {
        return startFloor;
    }

    /**
     * 获取出发楼层名称
     *
     * @return 出发楼层名称
     */
    public String getStartFloorName()
    {
        return startFloorName;
    }

    /**
     * 获取电梯类型
     *
     * @return 电梯类型
     */
    public int getType()
    {
        return type;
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
     * 设置目标楼层
     *
     * @param endFloor 目标楼层
     */
    public void setEndFloor(int endFloor)
    {
        this.endFloor = endFloor;
    }

    /**
     * 设置目标楼层名称
     *
     * @param endFloorName 目标楼层名称
     */
    public void setEndFloorName(String endFloorName)
    {
        this.endFloorName = endFloorName;
    }

    /**
     * 设置出发楼层
     *
     * @param startFloor 出发楼层
     */
    public void setStartFloor(int startFloor)
    {
        this.startFloor = startFloor;
    }

    /**
     * 设置出发楼层名称
     *
     * @param startFloorName 出发楼层名称
     */
    public void setStartFloorName(String startFloorName)
    {
        this.startFloorName = startFloorName;
    }

    /**
     * 设置电梯类型
     *
     * @param type 电梯类型
     */
    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        return "ElevatorStep{" +
            "'" + super.toString() + '\'' +
            ", type=" + type +
            ", startFloor=" + startFloor +
            ", endFloor=" + endFloor +
            ", startFloorName='" + startFloorName + '\'' +
            ", endFloorName='" + endFloorName + '\'' +
            ", buildingId='" + buildingId + '\'' +
            '}';
    }
}
