// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.hls.HlsMediaSource).
package com.google.android.exoplayer2.g.c;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.g.a_2;
import com.google.android.exoplayer2.j.f;

/** An HLS stream; preparing it reads its playlist for its length (live when it has no end). */
public final class h extends com.google.android.exoplayer2.g.h {
    public h(Uri uri, f.a_2 dataSourceFactory, Handler eventHandler, a_2 eventListener) {
        super(uri, dataSourceFactory);
    }
}
