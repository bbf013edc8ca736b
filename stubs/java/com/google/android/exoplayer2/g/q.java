// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.source.TrackGroupArray).
package com.google.android.exoplayer2.g;

/** Parameter type of the listener's onTracksChanged; the player never sends one. */
public final class q {
    private q() {
    }
}
