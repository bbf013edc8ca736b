// Stand-in for androidx.leanback (androidx.leanback.app.HeadersFragment).
package androidx.leanback.app;

import android.app.Fragment;
import android.view.View;

/** The headers column of a rows fragment: its background colour and its list view. */
public class k_2 extends Fragment {
    /** The background colour, and whether it was set. */
    public int p;
    public boolean q;
    /** The list view of the headers. */
    public View e;

    /** Paints the list's edge in the brand colour. */
    public void k(int color) {
        // This stub makes no list view of its own, so e stays null unless it is assigned.
        if (e != null) {
            e.setBackgroundColor(color);
        }
    }
}
