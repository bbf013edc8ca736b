// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener).
package com.google.android.exoplayer2.g;

/** Listener of the loads of a DASH, SmoothStreaming or HLS source; the stand-in loads no chunk, so it is told nothing. */
public interface a_2 {
}
