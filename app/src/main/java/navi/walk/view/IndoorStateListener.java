package navi.walk.view;

import com.tencent.map.log.TLog;
import com.tencent.map.navi.NaviMode;
import com.tencent.map.navi.walk.WalkNaviView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorLevel;

public class IndoorStateListener implements TencentMap.OnIndoorStateChangeListener {

    public final WalkNaviView walkNaviView;

    public IndoorStateListener(WalkNaviView walkNaviView){
        this.walkNaviView = walkNaviView;
    }

    /**
     * Returns true, while onIndoorBuildingFocused returns false.
     */
    @Override
    public boolean onIndoorBuildingDeactivated() {
        WalkNaviView.a(walkNaviView, true);
        WalkNaviView.a(walkNaviView, (String) null);
        WalkNaviView.b(walkNaviView, (String) null);
        WalkNaviView.a(walkNaviView, -1);
        WalkNaviView.c(walkNaviView, (String) null);
        WalkNaviView.j(walkNaviView);
        return true;
    }

    @Override
    public boolean onIndoorBuildingFocused() {
        WalkNaviView.a(walkNaviView, true);
        return false;
    }

    @Override
    public boolean onIndoorLevelActivated(IndoorBuilding indoorBuilding) {
        TLog.d(
                "navisdk", 4,
                "onIndoorLevelActivated: ," +
                        "mRealFromBuildingId = " +
                        WalkNaviView.w(walkNaviView) + "," +
                        "mRealToBuildingId = " +
                        WalkNaviView.x(walkNaviView) + "," +
                        "curIndoorBuildingId = " +
                        WalkNaviView.c(walkNaviView) + "," +
                        "curBuildingName = " +
                        WalkNaviView.d(walkNaviView) + "," +
                        "activeLevelIndex = " +
                        WalkNaviView.e(walkNaviView) + "," +
                        "curFloorName = " +
                        WalkNaviView.f(walkNaviView) + "," +
                        "setFloorByApi = " +
                        WalkNaviView.v(walkNaviView) + "," +
                        "indoorBuilding = " +
                        indoorBuilding.toString());
        // This runs only when the reported building id equals the one held by the view, the active
        // level index differs, and the v flag is false. It must run before the calls below
        // overwrite those held values with the new building's.
        if (WalkNaviView.c(walkNaviView) != null
                && WalkNaviView.c(walkNaviView).equals(indoorBuilding.getBuidlingId())
                && WalkNaviView.e(walkNaviView) != indoorBuilding.getActiveLevelIndex()
                && !WalkNaviView.v(walkNaviView)) {
            if (WalkNaviView.a(walkNaviView) == NaviMode.MODE_BOUNCE && WalkNaviView.g(walkNaviView) != null && WalkNaviView.h(walkNaviView) != null) {
                WalkNaviView.g(walkNaviView).removeCallbacks(WalkNaviView.h(walkNaviView));
                WalkNaviView.g(walkNaviView).postDelayed(WalkNaviView.h(walkNaviView),
                        WalkNaviView.i(walkNaviView));
            } else {
                WalkNaviView.c(walkNaviView, WalkNaviView.a(walkNaviView));
            }
        }

        WalkNaviView.a(walkNaviView, false);
        WalkNaviView.a(walkNaviView, indoorBuilding.getBuidlingId());
        WalkNaviView.b(walkNaviView, indoorBuilding.getBuildingName());
        WalkNaviView.a(walkNaviView, indoorBuilding.getActiveLevelIndex());
        // get() throws IndexOutOfBoundsException when the stored index lies outside the building's
        // level list.
        WalkNaviView.c(walkNaviView, ((IndoorLevel) indoorBuilding.getLevels().get(WalkNaviView.e(walkNaviView))).getName());
        WalkNaviView.j(walkNaviView);

        UiSettings uiSettings = WalkNaviView.k(walkNaviView).getUiSettings();
        // The level picker is enabled only when the held building id equals one of the w or x
        // values, and disabled otherwise. The setting is changed only when its state actually
        // differs.
        if (WalkNaviView.c(walkNaviView) != null
                && (WalkNaviView.c(walkNaviView).equals(WalkNaviView.w(walkNaviView))
                || WalkNaviView.c(walkNaviView).equals(WalkNaviView.x(walkNaviView)))) {
            if (!uiSettings.isIndoorLevelPickerEnabled()) {
                TLog.d(
                        "navisdk", 4,
                        "onIndoorLevelActivated: uiSettings.setIndoorLevelPickerEnabled(true)");
                uiSettings.setIndoorLevelPickerEnabled(true);
            }
        } else {
            if (uiSettings.isIndoorLevelPickerEnabled()) {
                TLog.d(
                        "navisdk", 4,
                        "onIndoorLevelActivated: uiSettings.setIndoorLevelPickerEnabled(false)");
                uiSettings.setIndoorLevelPickerEnabled(false);
            }
        }
        return true;
    }

}
