/*
 * Stand-in for the map SDK's indoor building as reported to the indoor state listener (the map is
 * a renderer, not rebuilt): its id, name, floors and the index of the shown floor.
 * getBuidlingId keeps the spelling the callers use.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class IndoorBuilding {
    private final String buildingId;
    private final String buildingName;
    private final List<IndoorLevel> levels;
    private final int activeLevelIndex;

    public IndoorBuilding(String buildingId, String buildingName, List<IndoorLevel> levels, int activeLevelIndex) {
        this.buildingId = buildingId;
        this.buildingName = buildingName;
        this.levels = new ArrayList<>(levels);
        this.activeLevelIndex = activeLevelIndex;
    }

    public String getBuidlingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public List<IndoorLevel> getLevels() {
        return levels;
    }

    public int getActiveLevelIndex() {
        return activeLevelIndex;
    }

    @Override
    public String toString() {
        return "IndoorBuilding{id=" + buildingId + ", name=" + buildingName + ", levels=" + levels
                + ", activeLevelIndex=" + activeLevelIndex + "}";
    }
}
