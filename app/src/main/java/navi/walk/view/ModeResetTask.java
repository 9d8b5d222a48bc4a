/*
 * Restores the view's previous navigation mode when run: copies the last mode into the current
 * mode, records MODE_BOUNCE as the last mode, updates the camera center, reapplies the map status
 * when navi info exists, and reports the restored mode to any mode-change callback, so both later
 * steps see it.
 */
package navi.walk.view;

import com.tencent.map.navi.NaviMode;
import com.tencent.map.navi.walk.WalkNaviView;

/**
 * 模式重置
 */
public class ModeResetTask implements Runnable {

    public final WalkNaviView walkNaviView;

    public ModeResetTask(WalkNaviView walkNaviView){
        this.walkNaviView = walkNaviView;
    }

    @Override
    public void run() {
        WalkNaviView.assignNaviMode(walkNaviView, WalkNaviView.lastNaviModeOf(walkNaviView));
        WalkNaviView.assignLastNaviMode(walkNaviView, NaviMode.MODE_BOUNCE);
        WalkNaviView.callUpdateCameraCenter(walkNaviView);
        if (WalkNaviView.naviInfoOf(walkNaviView) != null) {
            WalkNaviView.callChangeMapStatus(walkNaviView, WalkNaviView.naviInfoOf(walkNaviView), WalkNaviView.animateCameraOf(walkNaviView), WalkNaviView.naviModeOf(walkNaviView));
        }
        if (WalkNaviView.modeChangeCallbackOf(walkNaviView) != null) {
            WalkNaviView.modeChangeCallbackOf(walkNaviView).onNaviModeChanged(WalkNaviView.naviModeOf(walkNaviView));
        }
    }
}
