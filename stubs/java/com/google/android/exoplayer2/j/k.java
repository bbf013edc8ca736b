// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.upstream.DefaultBandwidthMeter).
package com.google.android.exoplayer2.j;

/** Bandwidth meter; nothing reads an estimate, so it keeps none. */
public final class k {
    public k() {
    }
}
