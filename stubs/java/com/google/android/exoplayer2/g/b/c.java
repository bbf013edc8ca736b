// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.dash.DashMediaSource).
package com.google.android.exoplayer2.g.b;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.g.a_2;
import com.google.android.exoplayer2.g.h;

/** A DASH stream; preparing it fetches its manifest. */
public final class c extends h {
    public c(Uri uri, com.google.android.exoplayer2.j.f.a_2 manifestDataSourceFactory, f.a_2 chunkSourceFactory,
            Handler eventHandler, a_2 eventListener) {
        // The chunk source factory, handler and listener are ignored, while ExoPlayer uses them
        // for segments and load events.
        super(uri, manifestDataSourceFactory);
    }
}
