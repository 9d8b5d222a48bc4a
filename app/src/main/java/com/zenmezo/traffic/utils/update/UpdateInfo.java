/*
 * Holds one update-check result: the response code, the message text, the APK download address,
 * and an interval that checkUpdate saves for its next run.
 */
package com.zenmezo.traffic.utils.update;

public class UpdateInfo {
    public String responseCode;
    public String updateInfo;
    public String downUrl;
    public int updateInterval;

    @Override
    public String toString() {
        return "UpdateInfo{" +
                ", updateInfo='" + updateInfo + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", updateInterval=" + updateInterval +
                '}';
    }
}
