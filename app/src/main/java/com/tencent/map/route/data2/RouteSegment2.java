/*
 * Marks a route segment by start and end numbers, with info and description strings that both
 * default to empty; description has no accessor here.
 */
package com.tencent.map.route.data2;

public class RouteSegment2 {
    protected int startNum;
    protected int endNum;

    public String info = "";
    protected String description = "";

    public int getEndNum() {
        return endNum;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }
}
