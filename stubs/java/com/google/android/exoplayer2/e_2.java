// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.ExoPlaybackException).
package com.google.android.exoplayer2;

/** A playback failure as the older listener takes it. */
public final class e_2 extends Exception {
    private static final long serialVersionUID = 1L;

    /** Kind of failure: 0 source, 1 renderer, 2 unexpected. */
    public final int a;

    e_2(a3.o_2 error) {
        super(error.getCause());
        a = error.b;
    }
}
