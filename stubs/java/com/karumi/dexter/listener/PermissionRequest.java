// Stand-in for Dexter (com.karumi.dexter.listener.PermissionRequest).
package com.karumi.dexter.listener;

/** A permission whose rationale is to be shown; this stand-in asks for no rationale, so none is made. */
public final class PermissionRequest {
    private PermissionRequest() {
    }
}
