// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.upstream.DataSource).
package com.google.android.exoplayer2.j;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** A source of media data. */
public interface f {
    /** open: the data at the Uri, read until the stream is closed (close). */
    InputStream a(Uri uri) throws IOException;

    /** DataSource.Factory. */
    interface a_2 {
        /** createDataSource. */
        f a();
    }
}
