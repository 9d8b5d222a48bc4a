package app.navi.guide;

/**
 * {@link GuidanceEngine#onGpsUpdate}
 * current map match action guidance information
 */
public class GuidanceStep {

    /**
     * current segment of navigation
     */
    public int segmentIndex;

    /**
     * current matched point index
     */
    public int pointIndex;

    /**
     * current action of point index
     */
    public int action;

    /**
     * action's sub-action
     */
    public int subAction;

    /**
     * next action
     */
    public int nextAction;

    /**
     * distance to next action
     */
    public int distance;

    /**
     * the left distance to navigation's end point
     */
    public int totalLeftDistance;

    /**
     * current road name of matched location
     */
    public String roadName;

    /**
     * next Road name
     */
    public String nextRoadName;

    /**
     * key point name
     */
    public String keyPointName;


    /**
     * Leaves every int at 0 and every name null.
     */
    public GuidanceStep() {}

    /**
     * Null names print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("segmentIndex=").append(segmentIndex);
        sb.append(", pointIndex=").append(pointIndex);
        sb.append(", action=").append(action);
        sb.append(", subAction=").append(subAction);
        sb.append(", nextAction=").append(nextAction);
        sb.append(", distance=").append(distance);
        sb.append(", totalLeftDistance=").append(totalLeftDistance);
        sb.append(", roadName=").append('\'').append(roadName).append('\'');
        sb.append(", nextRoadName=").append('\'').append(nextRoadName).append('\'');
        sb.append(", keyPointName=").append('\'').append(keyPointName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * step must not be null. All ten fields are copied and the strings are shared. Any new field
     * has to be added here and in toString.
     */
    public GuidanceStep(GuidanceStep step) {
        segmentIndex = step.segmentIndex;
        pointIndex = step.pointIndex;
        action = step.action;
        subAction = step.subAction;
        nextAction = step.nextAction;
        distance = step.distance;
        totalLeftDistance = step.totalLeftDistance;
        roadName = step.roadName;
        nextRoadName = step.nextRoadName;
        keyPointName = step.keyPointName;
    }
}
