// Stand-in for ExoPlayer (DefaultRenderersFactory).
package a3;

import android.content.Context;

/** Renderers factory; nothing is rendered by the stand-in player. */
public class n_2 {
    /** Extension renderer mode (0 off, 1 on, 2 prefer). */
    public int b;

    /**
     * The context is ignored here, unlike ExoPlayer's factory.
     */
    public n_2(Context context) {
    }
}
