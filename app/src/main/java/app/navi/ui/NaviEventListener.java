package app.navi.ui;

import app.navi.match.AttachedPoint;
import app.navi.match.PointIndex;
import com.tencent.map.route.data.Route;

/**
 * Receives navigation updates; implementers must define all seven callbacks, since none have
 * defaults.
 */
public interface NaviEventListener {
    void onNaviInfoUpdated(AttachedPoint point, PointIndex index);
    void onRouteUpdated(Route route);
    void onStepChanged(int index);
    void onMuteChanged(boolean mute);
    void onLocationStatusChanged(String type, boolean isAvailable);
    void onStartNavi();
    void onStopNavi();
}
