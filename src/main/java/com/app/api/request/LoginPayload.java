/*
 * Holds one LoginRequest; LoginTask reads it from the first payload only, so it must be set.
 */
package com.app.api.request;

/**
 * The envelope LoginTask is run with.
 */
public class LoginPayload {
    private LoginRequest request;

    public LoginRequest getRequest() {
        return request;
    }

    public void setRequest(LoginRequest request) {
        this.request = request;
    }
}
