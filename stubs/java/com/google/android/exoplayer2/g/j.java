// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.MergingMediaSource).
package com.google.android.exoplayer2.g;

/**
 * Sources played together (a stream and its subtitle). The first one is the media: it is the one
 * loaded and its length is the length.
 */
public final class j extends h {
    public j(h... sources) {
        // Sources after the first are dropped, while ExoPlayer exposes the tracks of all of them.
        super(sources[0].mediaUri, sources[0].dataSourceFactory);
    }
}
