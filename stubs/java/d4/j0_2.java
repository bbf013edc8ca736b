// Stand-in for ExoPlayer (TrackGroupArray).
package d4;

/** Parameter type of the listener's J; this player never sends one. */
public final class j0_2 {
    private j0_2() {
    }
}
