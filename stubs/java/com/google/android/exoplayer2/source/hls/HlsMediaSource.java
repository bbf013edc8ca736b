// Stand-in for ExoPlayer HLS (HlsMediaSource).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

/** An HLS stream; preparing it reads its playlist for its length (live when it has no end). */
public final class HlsMediaSource extends d4.a_2 {
    private HlsMediaSource(Uri uri, x4.o_2 dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    public static final class Factory {
        private final x4.o_2 dataSourceFactory;

        public Factory(x4.o_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** createMediaSource. */
        public HlsMediaSource a(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }
}
