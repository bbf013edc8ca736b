// Stand-in for the leanback support library (android.support.v17.leanback.app.BrowseFragment, obfuscated).
package android.support.v17.leanback.app;

import android.graphics.Color;
import android.support.v17.leanback.widget.au;

import androidx.leanback.app.g_2;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.SearchOrbView;

/**
 * The rows fragment of the androidx stand-in under the support library's names: each row a title
 * over a line of items, the D-pad moving the selection through the window's focus search,
 * centre/enter clicking the selected item, and the listener told of every change with the row's
 * holder and the row. Like that fragment, it draws no headers column and no title bar, so the
 * settings for those are kept but change nothing on screen.
 */
public class f extends g_2 {
    /** setHeadersState: 1 enabled, 2 hidden, 3 disabled. */
    public void g(int headersState) {
        r(headersState);
    }

    /** setHeadersTransitionOnBackEnabled. */
    public void d(boolean enabled) {
        S = enabled;
    }

    /** setBrandColor. */
    public void c(int color) {
        O = color;
        P = true;
    }

    /** setSearchAffordanceColor. */
    public void b(int color) {
        h = new SearchOrbView.c_2(color, color, Color.TRANSPARENT);
        i = true;
    }

    /** setAdapter. */
    public void a(ObjectAdapter adapter) {
        setAdapter(adapter);
    }

    /** setOnItemViewSelectedListener. */
    public void a(au listener) {
        Z = Selection.of(listener);
    }
}
