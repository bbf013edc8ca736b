// Stand-in for the leanback support library (android.support.v17.leanback.app.BrowseFragment).
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.OnItemViewSelectedListener;

/**
 * The rows fragment under its real name, the same class as {@link f}: the code calls it by both
 * names. setAdapter is the androidx stand-in's.
 */
public class BrowseFragment extends f {
    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        Z = Selection.of(listener);
    }
}
