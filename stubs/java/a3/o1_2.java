// Stand-in for ExoPlayer (Timeline).
package a3;

/** Parameter type of the listener's O; this player never sends one. */
public final class o1_2 {
    private o1_2() {
    }
}
