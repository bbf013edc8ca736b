// Stand-in for the leanback support library (android.support.v17.leanback.app.VerticalGridFragment, obfuscated).
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.au;
import android.support.v17.leanback.widget.cb;

import androidx.leanback.app.t;
import androidx.leanback.widget.ObjectAdapter;

/**
 * The grid fragment of the androidx stand-in under the support library's names: one view per
 * adapter item made by its presenter, in rows of the grid presenter's column count; the D-pad
 * moves the selection through the window's focus search, centre/enter clicks the selected item,
 * and the listener hears of every change of the selected item.
 */
public class w extends t {
    /** setGridPresenter. */
    public void a(cb presenter) {
        m(presenter);
    }

    /** setAdapter. */
    public void a(ObjectAdapter adapter) {
        l(adapter);
    }

    /** setOnItemViewSelectedListener. */
    public void a(au listener) {
        E = Selection.of(listener);
    }

    /** setSelectedPosition. */
    public void d(int position) {
        n(position);
    }
}
