// Stand-in for Dexter (com.karumi.dexter.listener.PermissionDeniedResponse).
package com.karumi.dexter.listener;

/** The answer that the permission asked for is denied. */
public final class PermissionDeniedResponse {
    /**
     * Whether the user chose not to be asked again. The user here denies only what the manifest
     * does not request, and that can never be granted, so the denial is always permanent.
     */
    public boolean isPermanentlyDenied() {
        // Fixed true here, whereas Dexter reports the user's actual choice.
        return true;
    }
}
