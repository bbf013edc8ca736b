// Stand-in for ExoPlayer SmoothStreaming (DefaultSsChunkSource).
package com.google.android.exoplayer2.source.smoothstreaming;

public final class a_2 {
    private a_2() {
    }

    /** Factory of SmoothStreaming chunk sources (DefaultSsChunkSource.Factory); no chunk is loaded here. */
    public static final class a_3 {
        public a_3(x4.o_2 dataSourceFactory) {
        }
    }
}
