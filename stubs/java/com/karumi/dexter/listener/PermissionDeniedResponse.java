// Stand-in for Dexter (com.karumi.dexter.listener.PermissionDeniedResponse).
package com.karumi.dexter.listener;

/** The answer that the permission asked for is denied. */
public final class PermissionDeniedResponse {
}
