// Stand-in for androidx.leanback (androidx.leanback.widget.PlaybackControlsRow).
package androidx.leanback.widget;

/** The playback controls row; the code only tests actions against its seek action types. */
public class o0_2 {

    /** The rewind action. */
    public static class g_2 {
    }

    /** The fast-forward action. */
    public static class b {
    }
}
