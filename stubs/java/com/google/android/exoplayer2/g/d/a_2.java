// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource).
package com.google.android.exoplayer2.g.d;

import com.google.android.exoplayer2.j.f;

public final class a_2 {
    private a_2() {
    }

    /** Factory of SmoothStreaming chunk sources (DefaultSsChunkSource.Factory); no chunk is loaded here. */
    public static final class a_3 {
        public a_3(f.a_2 dataSourceFactory) {
        }
    }
}
