// Stand-in for Dexter (com.karumi.dexter.Dexter with its builder).
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Asks for one permission: {@code withActivity(a).withPermission(p).withListener(l).check()}
 * ({@code a()} is check under its obfuscated name). The user here grants every permission the
 * app's manifest requests and no other, so the listener hears, on the main looper, that the
 * permission is granted when the manifest declares it and denied otherwise. No rationale is
 * asked for.
 */
public final class Dexter {
    private final Activity activity;
    private String permission;
    private PermissionListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Checks the permission; the answer comes on the main looper. */
    public void check() {
        if (permission == null) {
            throw new IllegalStateException("No permission to check");
        }
        // Unlike Dexter, which shows the system permission prompt at runtime, this stub answers
        // from the manifest alone, so no dialog appears and onPermissionRationaleShouldBeShown is
        // never called.
        boolean granted = requested(permission);
        PermissionListener told = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (told == null) {
                return;
            }
            if (granted) {
                told.onPermissionGranted(new PermissionGrantedResponse());
            } else {
                told.onPermissionDenied(new PermissionDeniedResponse());
            }
        });
    }

    /** check. */
    public void a() {
        check();
    }

    /** Whether the app's manifest requests the permission. */
    private boolean requested(String name) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (name.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
