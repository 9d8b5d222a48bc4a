/*
 * Extends NavigationData with walking-guidance fields: a key point name, the current, secondary
 * and next action codes, and an indoor flag. The fields are public, so code can read or write them
 * directly as well as through the getters and setters, which add no checks.
 */
package com.tencent.map.navi.data;

/**
 * 步行导航显示信息
 * 包括方向、转弯点等信息
 *
 */
public class WalkNaviData extends NavigationData {

    /**
     * Null until set.
     */
    public String keyPointName;
    public int mAction = 0; // 方向
    public int subAction; // 二次方向
    public int nextAction; // 下个方向
    public boolean indoor = false; // 是否为室内路线

    public int getAction() {
        return mAction;
    }

    public String getKeyPointName() {
        return keyPointName;
    }

    public int getNextAction() {
        return nextAction;
    }

    public int getSubAction() {
        return subAction;
    }

    public boolean isIndoor() {
        return indoor;
    }

    public void setAction(int action) {
        this.mAction = action;
    }

    public void setIndoor(boolean isIndoor) {
        this.indoor = isIndoor;
    }

    public void setKeyPointName(String keyPointName) {
        this.keyPointName = keyPointName;
    }

    public void setNextAction(int nextAction) {
        this.nextAction = nextAction;
    }

    public void setSubAction(int subAction) {
        this.subAction = subAction;
    }

    @Override
    public String toString() {
        // The key point name and the inherited NavigationData fields are not included in this
        // text.
        return "WalkNaviData{" +
                "mAction=" + mAction +
                ", mSubAction=" + subAction +
                ", mNextAction=" + nextAction +
                ", mIsIndoor=" + indoor +
                '}';
    }
}
