// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection).
package com.google.android.exoplayer2.i;

import com.google.android.exoplayer2.j.k;

public final class a_2 {
    private a_2() {
    }

    /** Factory of adaptive track selections (AdaptiveTrackSelection.Factory). */
    public static final class a_3 {
        public a_3(k bandwidthMeter) {
        }
    }
}
