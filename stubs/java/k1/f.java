// Stand-in for the app's player buffer settings (statics the shrinker moved here; ExoPlayer DefaultLoadControl defaults).
package k1;

/** Buffer sizes in ms for the live player; they start at the load control's defaults. */
public final class f {
    /** Minimum buffer. */
    public static int m0 = 50000;
    /** Maximum buffer. */
    public static int n0 = 50000;
    /** Buffer needed to start playback. */
    public static int o0 = 2500;
    /** Buffer needed to resume after a rebuffer. */
    public static int p0 = 5000;

    private f() {
    }
}
