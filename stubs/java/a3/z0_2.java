// Stand-in for ExoPlayer (PlaybackParameters).
package a3;

/** Parameter type of the listener's B; this player never sends one. */
public final class z0_2 {
    private z0_2() {
    }
}
