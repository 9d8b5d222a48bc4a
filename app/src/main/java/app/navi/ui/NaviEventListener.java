/*
 * Callback contract that carries navigation updates to the UI: matched position and index, new
 * routes, heading, day or night mode, location availability, and the start and stop of guidance.
 */
package app.navi.ui;

import app.navi.match.AttachedPoint;
import app.navi.match.PointIndex;
import com.tencent.map.route.data.Route;

public interface NaviEventListener {
    void onNaviInfoUpdated(AttachedPoint point, PointIndex index);
    void onRouteUpdated(Route route);
    void onHeadingChanged(int heading);
    void onDayModeChanged(boolean dayMode);
    void onLocationStatusChanged(String type, boolean isAvailable);
    void onStartNavi();
    void onStopNavi();
}
