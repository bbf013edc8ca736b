// Stand-in for ExoPlayer DASH (DefaultDashChunkSource).
package com.google.android.exoplayer2.source.dash;

public final class c_2 {
    private c_2() {
    }

    /** Factory of DASH chunk sources (DefaultDashChunkSource.Factory); no chunk is loaded here. */
    public static final class a_2 {
        public a_2(x4.o_2 dataSourceFactory) {
        }
    }
}
