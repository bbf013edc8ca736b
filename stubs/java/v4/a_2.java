// Stand-in for ExoPlayer (AdaptiveTrackSelection).
package v4;

public final class a_2 {
    private a_2() {
    }

    /** Factory of adaptive track selections (AdaptiveTrackSelection.Factory). */
    public static final class b {
        public b() {
        }
    }
}
