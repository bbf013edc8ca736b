// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.trackselection.TrackSelectionArray).
package com.google.android.exoplayer2.i;

/** Parameter type of the listener's onTracksChanged; the player never sends one. */
public final class g {
    private g() {
    }
}
