// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.trackselection.DefaultTrackSelector).
package com.google.android.exoplayer2.i;

/** Track selector; the stand-in player has one track to play and selects nothing. */
public class c extends e {
    public c(a_2.a_3 trackSelectionFactory) {
    }
}
