// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.Timeline).
package com.google.android.exoplayer2;

/** Parameter type of the listener's onTimelineChanged; the player never sends one. */
public final class u {
    private u() {
    }
}
