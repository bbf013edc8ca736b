// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.SingleSampleMediaSource).
package com.google.android.exoplayer2.g;

import android.net.Uri;

import com.google.android.exoplayer2.j.f;
import com.google.android.exoplayer2.j_2;

/** A side-loaded subtitle file. */
public final class o extends h {
    public o(Uri uri, f.a_2 dataSourceFactory, j_2 format, long durationUs) {
        // The format and duration are ignored, while ExoPlayer uses them for the subtitle track.
        super(uri, dataSourceFactory);
    }
}
