/*
 * Wraps one int point index in a mutable object.
 */
package app.navi.match;

public class PointIndex {
    public int pointIndex;
}
