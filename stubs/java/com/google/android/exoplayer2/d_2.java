// Stand-in for ExoPlayer r2.4, obfuscated (com.google.android.exoplayer2.DefaultRenderersFactory).
package com.google.android.exoplayer2;

import android.content.Context;

/** The main program's renderers factory (a3.n_2) with the older constructor; no DRM is used. */
public class d_2 extends a3.n_2 {
    public d_2(Context context, f3.k_2 drmSessionManager, int extensionRendererMode) {
        // The DRM session manager is ignored, while ExoPlayer hands it to its renderers.
        super(context);
        b = extensionRendererMode;
    }
}
