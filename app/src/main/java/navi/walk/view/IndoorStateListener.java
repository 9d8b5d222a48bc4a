/*
 * Keeps a WalkNaviView's indoor building and floor state in step with the map's indoor events, and
 * decides whether a floor change should disturb the current navigation mode. Deactivation clears
 * the held building and floor values and sets floorByApi; focus only sets floorByApi. Level
 * activation first compares the new level with the held values, then overwrites them, refreshes
 * floor icons and enables or disables the level picker. floorByApi set to true makes the next
 * level activation skip the mode handling, and that activation sets it back to false. All state
 * lives in the view and is reached through WalkNaviView's static accessors.
 */
package navi.walk.view;

import com.tencent.map.log.TLog;
import com.tencent.map.navi.NaviMode;
import com.tencent.map.navi.walk.WalkNaviView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorLevel;

public class IndoorStateListener implements TencentMap.OnIndoorStateChangeListener {

    /**
     * The view whose state every callback reads and writes; being final, one listener serves one
     * view for its whole life.
     */
    public final WalkNaviView walkNaviView;

    public IndoorStateListener(WalkNaviView walkNaviView){
        this.walkNaviView = walkNaviView;
    }

    /**
     * Returns true, while onIndoorBuildingFocused returns false.
     */
    @Override
    public boolean onIndoorBuildingDeactivated() {
        WalkNaviView.assignFloorByApi(walkNaviView, true);
        // With the building id null, the first check in onIndoorLevelActivated fails until a level
        // has been activated again.
        WalkNaviView.assignBuildingId(walkNaviView, null);
        WalkNaviView.assignLastBuildingId(walkNaviView, null);
        // -1 matches no level index, so no held floor index survives deactivation.
        WalkNaviView.assignFloorIndex(walkNaviView, -1);
        WalkNaviView.assignFloorName(walkNaviView, null);
        // Icons are refreshed only after every held value has been cleared, so they see the empty
        // state.
        WalkNaviView.callRefreshFloorIcons(walkNaviView);
        return true;
    }

    @Override
    public boolean onIndoorBuildingFocused() {
        // Only the flag changes, so the next level activation keeps the current mode even if the
        // floor index differs.
        WalkNaviView.assignFloorByApi(walkNaviView, true);
        return false;
    }

    @Override
    public boolean onIndoorLevelActivated(IndoorBuilding indoorBuilding) {
        // Logs the held values before they are overwritten; the label curBuildingName prints the
        // lastBuildingId value.
        TLog.d(
                "navisdk", 4,
                "onIndoorLevelActivated: ," +
                        "mRealFromBuildingId = " +
                        WalkNaviView.fromBuildingIdOf(walkNaviView) + "," +
                        "mRealToBuildingId = " +
                        WalkNaviView.toBuildingIdOf(walkNaviView) + "," +
                        "curIndoorBuildingId = " +
                        WalkNaviView.buildingIdOf(walkNaviView) + "," +
                        "curBuildingName = " +
                        WalkNaviView.lastBuildingIdOf(walkNaviView) + "," +
                        "activeLevelIndex = " +
                        WalkNaviView.floorIndexOf(walkNaviView) + "," +
                        "curFloorName = " +
                        WalkNaviView.floorNameOf(walkNaviView) + "," +
                        "setFloorByApi = " +
                        WalkNaviView.floorByApiOf(walkNaviView) + "," +
                        "indoorBuilding = " +
                        indoorBuilding.toString());
        // This runs only when the reported building id equals the one held by the view, the active
        // level index differs, and floorByApi is false. It must run before the calls below
        // overwrite those held values with the new building's.
        if (WalkNaviView.buildingIdOf(walkNaviView) != null
                && WalkNaviView.buildingIdOf(walkNaviView).equals(indoorBuilding.getBuidlingId())
                && WalkNaviView.floorIndexOf(walkNaviView) != indoorBuilding.getActiveLevelIndex()
                && !WalkNaviView.floorByApiOf(walkNaviView)) {
            // In bounce mode with a handler and runnable present, the pending runnable is removed
            // and posted again, so the bounce delay restarts from this floor change. Any other
            // case hands the current mode to callSetNoneMode.
            if (WalkNaviView.naviModeOf(walkNaviView) == NaviMode.MODE_BOUNCE && WalkNaviView.handlerOf(walkNaviView) != null && WalkNaviView.bounceRunnableOf(walkNaviView) != null) {
                WalkNaviView.handlerOf(walkNaviView).removeCallbacks(WalkNaviView.bounceRunnableOf(walkNaviView));
                WalkNaviView.handlerOf(walkNaviView).postDelayed(WalkNaviView.bounceRunnableOf(walkNaviView),
                        WalkNaviView.bounceTimeOf(walkNaviView));
            } else {
                WalkNaviView.callSetNoneMode(walkNaviView, WalkNaviView.naviModeOf(walkNaviView));
            }
        }

        // Clearing the flag here limits its effect to the one activation that follows a focus or
        // deactivation.
        WalkNaviView.assignFloorByApi(walkNaviView, false);
        WalkNaviView.assignBuildingId(walkNaviView, indoorBuilding.getBuidlingId());
        // The building's name, not its id, is stored through assignLastBuildingId.
        WalkNaviView.assignLastBuildingId(walkNaviView, indoorBuilding.getBuildingName());
        WalkNaviView.assignFloorIndex(walkNaviView, indoorBuilding.getActiveLevelIndex());
        // get() throws IndexOutOfBoundsException when the stored index lies outside the building's
        // level list.
        WalkNaviView.assignFloorName(walkNaviView, ((IndoorLevel) indoorBuilding.getLevels().get(WalkNaviView.floorIndexOf(walkNaviView))).getName());
        // Runs after the floor name is set, so the icons use the new building and floor.
        WalkNaviView.callRefreshFloorIcons(walkNaviView);

        UiSettings uiSettings = WalkNaviView.tencentMapOf(walkNaviView).getUiSettings();
        // The level picker is enabled only when the held building id equals the start or end
        // building id, and disabled otherwise. The setting is changed only when its state actually
        // differs.
        if (WalkNaviView.buildingIdOf(walkNaviView) != null
                && (WalkNaviView.buildingIdOf(walkNaviView).equals(WalkNaviView.fromBuildingIdOf(walkNaviView))
                || WalkNaviView.buildingIdOf(walkNaviView).equals(WalkNaviView.toBuildingIdOf(walkNaviView)))) {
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
