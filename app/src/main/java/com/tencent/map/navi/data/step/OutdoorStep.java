/*
 * Describes a route step on an outdoor road, adding the road name to Step's fields; toString nests
 * Step's text before it.
 */
package com.tencent.map.navi.data.step;

public class OutdoorStep extends Step
{

    public String roadName;

    /**
     * 构造方法
     */
    public OutdoorStep()
    {
        // roadName starts empty rather than null, but setRoadName stores null as given.
        roadName = "";
    }

    /**
     * 获取Step对应的道路名称
     *
     * @return Step对应的道路名称
     */
    public String getRoadName()
    {
        return roadName;
    }

    /**
     * 设置道路名称
     *
     * @param roadName 道路名称
     */
    public void setRoadName(String roadName)
    {
        this.roadName = roadName;
    }

    @Override
    public String toString()
    {
        return "OutdoorStep{" +
            "'" + super.toString() + '\'' +
            ", roadName='" + roadName + '\'' +
            '}';
    }
}
