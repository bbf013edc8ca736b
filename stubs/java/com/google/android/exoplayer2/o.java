// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.PlaybackParameters).
package com.google.android.exoplayer2;

/** Parameter type of the listener's onPlaybackParametersChanged; the player never sends one. */
public final class o {
    private o() {
    }
}
