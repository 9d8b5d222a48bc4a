/*
 * Stand-in for the map SDK's floor of an indoor building (the map is a renderer, not rebuilt).
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public final class IndoorLevel {
    private final String name;

    public IndoorLevel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
