// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.MediaSource).
package com.google.android.exoplayer2.g;

import android.net.Uri;

import com.google.android.exoplayer2.j.f;

import java.io.IOException;
import java.io.InputStream;

/**
 * A media source of the older API: a Uri and the data source factory that reads it. Preparing it
 * is the main program's media source stand-in (d4.a_2): the start of the media is fetched through
 * the factory, and an HLS playlist is read for its length.
 */
public abstract class h extends d4.a_2 {
    final Uri mediaUri;
    final f.a_2 dataSourceFactory;

    protected h(Uri uri, f.a_2 dataSourceFactory) {
        super(uri, null);
        this.mediaUri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    protected InputStream open(Uri from) throws IOException {
        return dataSourceFactory.a().a(from);
    }
}
