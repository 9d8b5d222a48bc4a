/*
 * Base record for one navigation action along a route: the action code, the span of polyline point
 * indices it covers, and its length. DoorStep, ElevatorStep, IndoorStep and OutdoorStep extend it
 * with location details, and all of them except DoorStep include this toString in theirs. The
 * fields are public and the setters store values unchecked.
 */
package com.tencent.map.navi.data.step;

/**
 * 路线中的一段导航动作
 */

public class Step
{

    /**
     * These are the action codes held in action. The numbering skips 14 and 15, and ARRIVED stands
     * apart at 1000, so code that switches on them must match exact values rather than ranges.
     */
    public final static int ACTION_TYPE_NONE = 0;
    public final static int ACTION_TYPE_AHEAD = 1;
    public final static int ACTION_TYPE_LEFT_AHEAD = 2;
    public final static int ACTION_TYPE_LEFT = 3;
    public final static int ACTION_TYPE_LEFT_BACK = 4;
    public final static int ACTION_TYPE_UTURN = 5;
    public final static int ACTION_TYPE_RIGHT_BACK = 6;
    public final static int ACTION_TYPE_RIGHT = 7;
    public final static int ACTION_TYPE_RIGHT_AHEAD = 8;
    public final static int ACTION_TYPE_ELEVATOR = 9;
    public final static int ACTION_TYPE_ESCALATOR = 10;
    public final static int ACTION_TYPE_PASSENGER_ELEVATOR = 11;
    public final static int ACTION_TYPE_FREIGHT_ELEVATOR = 12;
    public final static int ACTION_TYPE_STAIRS = 13;
    public final static int ACTION_TYPE_INTO_BUILDING = 16;
    public final static int ACTION_TYPE_OUT_BUILDING = 17;
    /**
     * These are the up and down sub-type codes; no field in this class holds them.
     */
    public final static int ACTION_SUB_TYPE_NONE = 0;
    public final static int ACTION_SUB_TYPE_UP = 1;
    public final static int ACTION_SUB_TYPE_DOWN = 2;
    public final static int ACTION_TYPE_ARRIVED = 1000;

    public int action;
    /**
     * fromIndex and toIndex are positions in the route polyline, as in Line; nothing checks that
     * fromIndex stays at or below toIndex.
     */
    public int fromIndex;
    public int toIndex;
    public int roadLength;

    /**
     * 构造方法
     */
    public Step()
    {
        // A new step has action NONE, an empty span from 0 to 0, and zero length.
        action = ACTION_TYPE_NONE;
        fromIndex = 0;
        toIndex = 0;
        roadLength = 0;
    }

    /**
     * 获取Step对应的导航动作
     *
     * @return Step对应的导航动作
     */
    public int getAction()
    {
        return action;
    }

    /**
     * 获取Step起点在路线折线上的序号
     *
     * @return Step起点在路线折线上的序号
     */
    public int getFromIndex()
    {
        return fromIndex;
    }

    /**
     * 获取Step长度
     *
     * @return Step长度
     */
    public int getRoadLength()
    {
        return roadLength;
    }

    /**
     * 获取Step终点在路线折线上对应的序号
     *
     * @return Step终点在路线折线上对应的序号
     */
    public int getToIndex()
    {
        return toIndex;
    }

    /**
     * 设置导航动作类型
     *
     * @param action 导航动作类型
     */
    public void setAction(int action)
    {
        this.action = action;
    }

    /**
     * 设置Step起点在路线折线上对应的序号
     *
     * @param fromIndex Step起点在路线折线上对应的序号
     */
    public void setFromIndex(int fromIndex)
    {
        this.fromIndex = fromIndex;
    }

    /**
     * 设置Step长度
     *
     * @param roadLength Step长度
     */
    public void setRoadLength(int roadLength)
    {
        this.roadLength = roadLength;
    }

    /**
     * 设置Step终点在路线折线上对应的序号
     *
     * @param toIndex Step终点在路线折线上对应的序号
     */
    public void setToIndex(int toIndex)
    {
        this.toIndex = toIndex;
    }

    @Override
    public String toString()
    {
        return "Step{" +
            "action=" + action +
            ", fromIndex=" + fromIndex +
            ", toIndex=" + toIndex +
            ", roadLength=" + roadLength +
            '}';
    }
}
