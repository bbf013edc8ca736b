// Stand-in for the leanback support library (android.support.v17.leanback.widget.ArrayObjectAdapter, obfuscated).
package android.support.v17.leanback.widget;

import androidx.leanback.widget.d_2;

/** An adapter over a list held in memory: the androidx stand-in's, under these names. */
public class c extends d_2 {
    public c(androidx.leanback.widget.Presenter presenter) {
        super(presenter);
    }

    /** size. */
    public int b() {
        return f();
    }

    /** add: one item at the end. */
    public void b(Object item) {
        g(item);
    }

    /** replace: the item at a position. */
    public void b(int position, Object item) {
        j(position, item);
    }

    /** notifyArrayItemRangeChanged. */
    public void a(int positionStart, int itemCount) {
        d(positionStart, itemCount);
    }
}
