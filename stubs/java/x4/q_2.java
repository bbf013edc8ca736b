// Stand-in for ExoPlayer (DefaultLoadErrorHandlingPolicy).
package x4;

/** Retry policy for failed loads; the stand-in player loads once and reports the failure. */
public final class q_2 {
    public q_2() {
    }
}
