/*
 * Gives the login client one device-id lookup, delegating to AppUtils so it matches the eq the
 * other requests send.
 */
package com.app.api.util;

import android.content.Context;

import util.AppUtils;

/**
 * Device helpers of the login client.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /** The id the service knows this device by: the "eq" of every request. */
    public static String getDeviceSerial(Context context) {
        return AppUtils.getDeviceUuid(context);
    }
}
