/*
 * Collects nine string values describing a crash and the device it happened on, then turns the
 * whole object into a string through toJson. Each field starts as "", so any value left unset is
 * empty text rather than null. The setters may fill the fields in any order before toJson is
 * called.
 */
package com.lorlavik.tv.model;

import z5.f;

public class CrashLogDto {
    private String appId = "";
    private String appVersion = "";
    private String deviceInfo = "";
    private String deviceDate = "";
    private String deviceTime = "";
    /**
     * deviceDate and deviceTime are separate strings, and nothing here keeps them consistent with
     * each other.
     */
    private String androidVersion = "";
    private String crashLog = "";
    private String userId = "";
    private String deviceUserId = "";

    /**
     * Builds a new f instance on every call and returns the result of its e method given this
     * object. The output therefore reflects the field values at the moment of the call.
     */
    public String toJson() {
        return new f().e(this);
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCrashLog() {
        return crashLog;
    }

    public String getDeviceDate() {
        return deviceDate;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCrashLog(String crashLog) {
        this.crashLog = crashLog;
    }

    public void setDeviceDate(String deviceDate) {
        this.deviceDate = deviceDate;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
