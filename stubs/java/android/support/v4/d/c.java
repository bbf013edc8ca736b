// Stand-in for the support library v4, obfuscated (android.support.v4.os.BuildCompat).
package android.support.v4.d;

import android.os.Build;

public final class c {
    private c() {
    }

    /** isAtLeastN: running on API 24 or later. */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
