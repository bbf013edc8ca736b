// Stand-in for the leanback support library (android.support.v17.leanback.widget.ArrayObjectAdapter).
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The array adapter under its real name, the same class as {@link c}: the code calls it by both
 * names, {@code clear()}/{@code a()} and {@code addAll}/{@code a(int, Collection)}.
 */
public class ArrayObjectAdapter extends c {
    public ArrayObjectAdapter(androidx.leanback.widget.Presenter presenter) {
        super(presenter);
    }

    /** Adds one item at the end. */
    public void add(Object item) {
        g(item);
    }

    /** Inserts the items at a position. */
    public void addAll(int index, Collection<?> items) {
        int size = f();
        if (index == size) {
            h(items);
            return;
        }
        ArrayList<Object> all = new ArrayList<>(size + items.size());
        for (int i = 0; i < size; i++) {
            all.add(a(i));
        }
        all.addAll(index, items);
        setItems(all);
    }

    /** clear. */
    public void a() {
        clear();
    }

    /** addAll. */
    public void a(int index, Collection<?> items) {
        addAll(index, items);
    }
}
