// Stand-in for androidx.leanback (androidx.leanback.app.PlaybackSupportFragment).
package androidx.leanback.app;

import android.view.View;

/**
 * A playback fragment: its view is the controls overlay, shown at first. {@code s0} tells whether
 * it is shown; {@code R} shows or hides it.
 */
public class m_2 extends androidx.fragment.app.d_2 {
    public boolean s0 = true;

    /** Shows or hides the controls overlay; the change is not animated. */
    public void R(boolean show, boolean animate) {
        // The animate argument is ignored. Leanback fades the overlay in or out when it is true.
        s0 = show;
        if (G != null) {
            G.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
