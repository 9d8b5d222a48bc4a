package app.navi.guide;

import android.text.TextUtils;

/**
 * describ the guidance action info
 */
public class GuidanceInfo {

    /** is inside a building guidance */
    public boolean hasBuilding;

    /** action segment index */
    public int segmentIndex;

    /** current road name of matched location */
    public String mCurrentRoadName;

    /** next road name of matched location */
    public String mNextRoadName;

    /** action type ,описание действия */
    public int mAction;

    /** action sub type */
    public int subAction;

    /** next action type */
    public int nextAction;

    /** current distance to next action */
    public int mDistance;

    /** current left distance to destination */
    public int mLeftDistance;

    /** current left time to destination */
    public int mLeftTime;

    /** event key point name */
    public String keyPointName;

    /** guidance info is changed */
    public boolean changed;

    /**
     * @param roadName は道路の名稱
     */
    public void setCurrentRoadName(String roadName) {
        // Null or empty names are ignored, so the previous name stays. changed is raised only on a
        // real change.
        if (!TextUtils.isEmpty(roadName) && !roadName.equals(mCurrentRoadName)) {
            mCurrentRoadName = roadName;
            changed = true;
        }
    }

    /**
     * @param nextRoadName は次の道路名稱
     */
    public void setNextRoadName(String nextRoadName) {
        // Same rule as the current road name: empty input keeps the old value.
        if (!TextUtils.isEmpty(nextRoadName) && !nextRoadName.equals(mNextRoadName)) {
            mNextRoadName = nextRoadName;
            changed = true;
        }
    }

    /**
     * @param leftTime は目的地までにかかる所要時間
     */
    public void setLeftTime(int leftTime) {
        // changed is only ever raised here; the engine clears it before each update.
        if (mLeftTime != leftTime) {
            mLeftTime = leftTime;
            changed = true;
        }
    }
}
