// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.extractor.DefaultExtractorsFactory).
package com.google.android.exoplayer2.d;

/** Factory of container extractors; the stand-in player extracts nothing. */
public final class c_2 {
    public c_2() {
    }
}
