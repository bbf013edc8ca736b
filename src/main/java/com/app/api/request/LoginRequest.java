/*
 * Plain holder; LoginTask sends userId as us and turns null into an empty string.
 */
package com.app.api.request;

/**
 * The device asking for its link status, and the user code typed on the login screen (null when
 * none was typed).
 */
public class LoginRequest {
    private String deviceSerial;
    private String userId;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
