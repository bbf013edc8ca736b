// Stand-in for ExoPlayer (ExoPlaybackException).
package a3;

/** A playback failure, as the player reports it to the listeners' I. */
public final class o_2 extends Exception {
    private static final long serialVersionUID = 1L;

    /** Kind of failure: 0 source, 1 renderer, 2 unexpected. */
    public final int b;

    o_2(int type, Throwable cause) {
        super(cause);
        b = type;
    }
}
