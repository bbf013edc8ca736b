// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.dash.DefaultDashChunkSource).
package com.google.android.exoplayer2.g.b;

public final class f {
    private f() {
    }

    /** Factory of DASH chunk sources (DefaultDashChunkSource.Factory); no chunk is loaded here. */
    public static final class a_2 {
        public a_2(com.google.android.exoplayer2.j.f.a_2 dataSourceFactory) {
        }
    }
}
