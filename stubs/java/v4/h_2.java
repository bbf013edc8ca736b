// Stand-in for ExoPlayer (TrackSelectionArray).
package v4;

/** Parameter type of the listener's J; this player never sends one. */
public final class h_2 {
    private h_2() {
    }
}
