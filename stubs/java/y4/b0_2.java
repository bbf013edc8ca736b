// Stand-in for ExoPlayer (Util).
package y4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.Objects;

public final class b0_2 {
    /** The device's API level (SDK_INT). */
    public static final int a = Build.VERSION.SDK_INT;

    private b0_2() {
    }

    /** areEqual: equal or both null. */
    public static boolean a(Object o1, Object o2) {
        return Objects.equals(o1, o2);
    }

    /** getUserAgent: "appName/versionName (Linux;Android release)". */
    public static String B(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Unlike ExoPlayer, no library version is appended after the parenthesis.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** toUpperInvariant: upper case regardless of the device locale; null stays null. */
    public static String O(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }
}
