// Stand-in for ExoPlayer DASH (DashMediaSource).
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

/** A DASH stream; preparing it fetches its manifest. */
public final class DashMediaSource extends d4.a_2 {
    private DashMediaSource(Uri uri, x4.o_2 manifestDataSourceFactory) {
        super(uri, manifestDataSourceFactory);
    }

    public static final class Factory {
        private final x4.o_2 manifestDataSourceFactory;

        public Factory(c_2.a_2 chunkSourceFactory, x4.o_2 manifestDataSourceFactory) {
            // The chunk source factory is ignored, while ExoPlayer loads segments with it.
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        /** createMediaSource. */
        public DashMediaSource a(Uri uri) {
            return new DashMediaSource(uri, manifestDataSourceFactory);
        }
    }
}
