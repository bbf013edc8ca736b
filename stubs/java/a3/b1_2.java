// Stand-in for ExoPlayer (static helpers merged by the shrinker: listener defaults and logging).
package a3;

import android.util.Log;

public final class b1_2 {
    private b1_2() {
    }

    /** Default body of the listener's onTimelineChanged: nothing to do. */
    public static void d(c1_2.a_2 listener, o1_2 timeline, int reason) {
    }

    /** Logs the prefix followed by the exception's message as an error under the tag. */
    public static void m(Exception e, StringBuilder prefix, String tag) {
        prefix.append(e.getMessage());
        Log.e(tag, prefix.toString());
    }
}
