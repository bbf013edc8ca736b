// Stand-in for Dexter (com.karumi.dexter.listener.single.PermissionListener).
package com.karumi.dexter.listener.single;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;

/** Told the answer to one permission request, on the main looper. */
public interface PermissionListener {
    void onPermissionGranted(PermissionGrantedResponse response);

    void onPermissionDenied(PermissionDeniedResponse response);

    void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token);
}
