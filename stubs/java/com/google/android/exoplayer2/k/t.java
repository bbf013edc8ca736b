// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.util.Util).
package com.google.android.exoplayer2.k;

import android.content.Context;

public final class t {
    private t() {
    }

    /** getUserAgent, as the main program's Util stand-in makes it. */
    public static String a(Context context, String applicationName) {
        return y4.b0_2.B(context, applicationName);
    }
}
