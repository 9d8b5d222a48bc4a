package com.zenmezo.traffic.data.model;

/**
 * One row of the bus route detail list: the start, the end, or a walking or bus step of the
 * route (the Step is null for the start and the end).
 */
public class SchemeBusStep {
    private final Step mStep;
    private boolean start;
    private boolean end;
    private boolean walk;
    private boolean bus;
    private boolean railway;

    public SchemeBusStep(Step step) {
        mStep = step;
    }

    public Step getmStep() {
        return mStep;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isWalk() {
        return walk;
    }

    public void setWalk(boolean walk) {
        this.walk = walk;
    }

    public boolean isBus() {
        return bus;
    }

    public void setBus(boolean bus) {
        this.bus = bus;
    }

    public boolean isRailway() {
        return railway;
    }
}
