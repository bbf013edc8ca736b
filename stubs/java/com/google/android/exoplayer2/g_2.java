// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.ExoPlayerFactory).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.i.e;

public final class g_2 {
    private g_2() {
    }

    /** newSimpleInstance: the player renders nothing and has one track, so neither is consulted. */
    public static t a(d_2 renderersFactory, e trackSelector) {
        return new t();
    }
}
