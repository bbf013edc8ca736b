// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource).
package com.google.android.exoplayer2.g.d;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.g.h;
import com.google.android.exoplayer2.j.f;

/** A SmoothStreaming stream; preparing it fetches its manifest. */
public final class d extends h {
    public d(Uri uri, f.a_2 manifestDataSourceFactory, a_2.a_3 chunkSourceFactory, Handler eventHandler,
            com.google.android.exoplayer2.g.a_2 eventListener) {
        // The chunk source factory, handler and listener are ignored, while ExoPlayer uses them
        // for chunks and events.
        super(uri, manifestDataSourceFactory);
    }
}
