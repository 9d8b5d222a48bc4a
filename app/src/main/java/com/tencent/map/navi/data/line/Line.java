/*
 * Holds one segment of a route polyline, given by the indices of its first and last points,
 * together with the indoor building id and floor name it lies in. Values are written through the
 * setters or the public fields and read back through the getters, and toString prints all four.
 */
package com.tencent.map.navi.data.line;

public class Line
{

    /**
     * Any int is accepted here, and the class checks no range or order between fromIndex and
     * toIndex.
     */
    public int fromIndex;
    public int toIndex;
    public String mBuildingId;
    public String mFloorName;

    /**
     * 构造方法
     */
    public Line()
    {
        // Both strings start empty rather than null, and the setters keep them that way; only a
        // direct write to the public fields can leave them null.
        mBuildingId = "";
        mFloorName = "";
        fromIndex = 0;
        toIndex = 0;
    }

    /**
     * 获取Line中所在室内图的建筑物id
     *
     * @return Line中所在室内图的建筑物id
     */
    public String getBuildingId()
    {
        return mBuildingId;
    }

    /**
     * 获取Line中所在室内图的楼层名称
     *
     * @return Line中所在室内图的楼层名称
     */
    public String getFloorName()
    {
        return mFloorName;
    }

    /**
     * 获取线段起点在折线中对应的序号
     *
     * @return 线段起点在折线中对应的序号
     */
    public int getFromIndex()
    {
        return fromIndex;
    }

    /**
     * 获取线段终点在折线中对应的序号
     *
     * @return 线段终点在折线中对应的序号
     */
    public int getToIndex()
    {
        return toIndex;
    }

    /**
     * 设置建筑物id，为null时置为空字符串
     *
     * @param mBuildingId 建筑物id
     */
    public void setBuildingId(String mBuildingId)
    {
        if (mBuildingId != null)
        {
            this.mBuildingId = mBuildingId;
        }
        else
        {
            this.mBuildingId = "";
        }
    }

    /**
     * 设置楼层名称，为null时置为空字符串
     *
     * @param mFloorName 楼层名称
     */
    public void setFloorName(String mFloorName)
    {
        if (mFloorName != null)
        {
            this.mFloorName = mFloorName;
        }
        else
        {
            this.mFloorName = "";
        }
    }

    /**
     * 设置线段起点对应的序号
     *
     * @param fromIndex 线段起点对应的序号
     */
    public void setFromIndex(int fromIndex)
    {
        this.fromIndex = fromIndex;
    }

    /**
     * 设置线段终点对应的序号
     *
     * @param toIndex 线段终点对应的序号
     */
    public void setToIndex(int toIndex)
    {
        this.toIndex = toIndex;
    }

    @Override
    public String toString()
    {
        return "Line{" +
            "fromIndex=" + fromIndex +
            ", toIndex=" + toIndex +
            ", buildingId='" + mBuildingId + '\'' +
            ", floorName='" + mFloorName + '\'' +
            '}';
    }
}
