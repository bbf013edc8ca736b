// Stand-in for ExoPlayer (DefaultTrackSelector).
package v4;

import android.content.Context;

/** Track selector; the stand-in player has one track to play and selects nothing. */
public final class c_2 {
    /**
     * Both arguments are ignored here.
     */
    public c_2(Context context, a_2.b trackSelectionFactory) {
    }
}
