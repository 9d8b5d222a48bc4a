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

    /**
     * Each call to a WalkNaviView member below runs on the same view and in this order.
     */
    @Override
    public void run() {
        WalkNaviView.a(walkNaviView, WalkNaviView.b(walkNaviView));
        WalkNaviView.b(walkNaviView, NaviMode.MODE_BOUNCE);
        WalkNaviView.l(walkNaviView);
        // Both follow-up calls are skipped when the value they use is null.
        if (WalkNaviView.s(walkNaviView) != null) {
            WalkNaviView.a(walkNaviView, WalkNaviView.s(walkNaviView), WalkNaviView.t(walkNaviView), WalkNaviView.a(walkNaviView));
        }
        if (WalkNaviView.u(walkNaviView) != null) {
            WalkNaviView.u(walkNaviView).onNaviModeChanged(WalkNaviView.a(walkNaviView));
        }
    }
}
