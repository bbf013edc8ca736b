/*
 * Plain holder of two strings, which UserTask sends as the vap and us parameters.
 */
package com.app.api.request;

/**
 * The app version and the account whose settings UserTask asks for.
 */
public class AppInfo {
    /**
     * Sent as vap as it stands, with no check.
     */
    private String version;
    private String userId;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
