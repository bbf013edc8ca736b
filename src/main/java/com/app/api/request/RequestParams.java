/*
 * Holds one AppInfo; when it is null, UserTask throws inside its try and reports that through
 * onError.
 */
package com.app.api.request;

/**
 * The envelope UserTask is run with.
 */
public class RequestParams {
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
