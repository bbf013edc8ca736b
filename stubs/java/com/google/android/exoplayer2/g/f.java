// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.ExtractorMediaSource).
package com.google.android.exoplayer2.g;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.d.c_2;

/** A single media file (or any stream that is not DASH, SmoothStreaming or HLS by its format). */
public final class f extends h {
    public f(Uri uri, com.google.android.exoplayer2.j.f.a_2 dataSourceFactory, c_2 extractorsFactory,
            Handler eventHandler, a_2 eventListener) {
        // The extractors factory is ignored, while ExoPlayer uses it to pick the container
        // extractor.
        super(uri, dataSourceFactory);
    }

    /** ExtractorMediaSource.EventListener; the stand-in loads no sample, so it is told nothing. */
    public interface a_2 {
    }
}
