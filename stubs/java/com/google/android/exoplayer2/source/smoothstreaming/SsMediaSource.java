// Stand-in for ExoPlayer SmoothStreaming (SsMediaSource).
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

/** A SmoothStreaming stream; preparing it fetches its manifest. */
public final class SsMediaSource extends d4.a_2 {
    private SsMediaSource(Uri uri, x4.o_2 manifestDataSourceFactory) {
        super(uri, manifestDataSourceFactory);
    }

    public static final class Factory {
        private final x4.o_2 manifestDataSourceFactory;

        public Factory(a_2.a_3 chunkSourceFactory, x4.o_2 manifestDataSourceFactory) {
            // The chunk source factory is ignored, while ExoPlayer loads chunks with it.
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        /** createMediaSource. */
        public SsMediaSource a(Uri uri) {
            return new SsMediaSource(uri, manifestDataSourceFactory);
        }
    }
}
