// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.SimpleExoPlayer).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.g.h;

import a3.c1_2;
import a3.k1_2;
import a3.o_2;

/**
 * The older player API over the main program's player stand-in (a3.k1_2), the same device:
 * preparing fetches the source and goes buffering then ready (or reports an error and goes idle),
 * the position runs with the clock while playing, and a source of known length ends there. Its
 * listeners hear of each state change and error on the main looper.
 */
public class t extends k1_2 implements f_2 {
    t() {
    }

    /** addListener. */
    public void a(f_2.a_2 listener) {
        // Only state changes and errors reach the listener; ExoPlayer also calls onLoadingChanged
        // and onPositionDiscontinuity, which this stub never does.
        K(new c1_2.a_2() {
            @Override
            public void L(int playbackState, boolean playWhenReady) {
                listener.a(playWhenReady, playbackState);
            }

            @Override
            public void I(o_2 error) {
                listener.a(new e_2(error));
            }
        });
    }

    /**
     * prepare(source, resetPosition, resetState). The player keeps no timeline or manifest, so
     * resetState has nothing more to reset.
     */
    public void a(h mediaSource, boolean resetPosition, boolean resetState) {
        Q(mediaSource, resetPosition);
    }

    /** setPlayWhenReady. */
    public void a(boolean playWhenReady) {
        q(playWhenReady);
    }

    /** release. */
    public void d() {
        R();
    }
}
