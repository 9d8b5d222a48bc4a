/*
 * Current guidance values with a change flag. Each setter stores a new value and sets changed only
 * when the value differs from the stored one. A reader can poll isChanged, read the getters and
 * then call clearChanged. Road names and the left time also ignore values they reject and keep the
 * previous value.
 */
package com.tencent.map.guidance;

import com.tencent.map.navutil.StringUtil;

/**
 * 导航引导信息, 任一值变化时标记为已变化
 */
public class RoadGuidanceInfo {

    private int     mCurrentSpeed      = 0;
    private String  mCurrentRoadName   = null;
    private String  mNextRoadName      = null;
    private int     mDistanceToNextRoad = 0;
    private int     mDirection         = 0;
    private int     mLeftTime          = 0;
    private int     mLeftDistance      = 0;
    private int     mLimitSpeed        = 0;
    /**
     * Stays true until clearChanged, however many setters changed values in between.
     */
    private boolean changed            = false;

    public boolean isChanged() {
        return changed;
    }

    public void clearChanged() {
        changed = false;
    }

    public String getCurrentRoadName() {
        return mCurrentRoadName;
    }

    public int getCurrentSpeed() {
        return mCurrentSpeed;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getDistanceToNextRoad() {
        return mDistanceToNextRoad;
    }

    public int getLeftDistance() {
        return mLeftDistance;
    }

    public int getLeftTime() {
        return mLeftTime;
    }

    public int getLimitSpeed() {
        return mLimitSpeed;
    }

    public String getNextRoadName() {
        return mNextRoadName;
    }

    public void setCurrentRoadName(String currentRoadName) {
        // Names that StringUtil.isEmpty rejects are ignored, so a stored name can be replaced but
        // never cleared.
        if (!StringUtil.isEmpty(currentRoadName) &&
                !currentRoadName.equals(this.mCurrentRoadName)) {
            this.mCurrentRoadName = currentRoadName;
            changed = true;
        }
    }

    public void setCurrentSpeed(int currentSpeed) {
        // Example: calling setCurrentSpeed(50) twice sets changed only once. A later 0 is stored
        // like any other value.
        if (this.mCurrentSpeed != currentSpeed) {
            this.mCurrentSpeed = currentSpeed;
            changed = true;
        }
    }

    public void setDirection(int direction) {
        if (this.mDirection != direction) {
            this.mDirection = direction;
            changed = true;
        }
    }

    public void setDistanceToNextRoad(int distanceToNextRoad) {
        if (this.mDistanceToNextRoad != distanceToNextRoad) {
            this.mDistanceToNextRoad = distanceToNextRoad;
            changed = true;
        }
    }

    public void setLeftDistance(int leftDistance) {
        if (this.mLeftDistance != leftDistance) {
            this.mLeftDistance = leftDistance;
            changed = true;
        }
    }

    public void setLeftTime(int leftTime) {
        // Only positive values are taken. After setLeftTime(120), a call to setLeftTime(0) keeps
        // 120 and leaves changed as it was.
        if (this.mLeftTime != leftTime && leftTime > 0) {
            this.mLeftTime = leftTime;
            changed = true;
        }
    }

    public void setLimitSpeed(int limitSpeed) {
        if (this.mLimitSpeed != limitSpeed) {
            this.mLimitSpeed = limitSpeed;
            changed = true;
        }
    }

    public void setNextRoadName(String nextRoadName) {
        // Same rule as setCurrentRoadName.
        if (!StringUtil.isEmpty(nextRoadName) &&
                !nextRoadName.equals(this.mNextRoadName)) {
            this.mNextRoadName = nextRoadName;
            changed = true;
        }
    }

}
