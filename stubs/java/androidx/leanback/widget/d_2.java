// Stand-in for androidx.leanback (androidx.leanback.widget.ArrayObjectAdapter).
package androidx.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list held in memory. The code calls it both by obfuscated names
 * ({@code f g h i j a}) and by real ones ({@code size clear addItems setItems}).
 */
public class d_2 extends ObjectAdapter {
    private final ArrayList<Object> items = new ArrayList<>();

    public d_2(Presenter presenter) {
        super(presenter);
    }

    @Override
    public int f() {
        return items.size();
    }

    public int size() {
        return f();
    }

    @Override
    public Object a(int position) {
        return items.get(position);
    }

    /** Adds one item at the end. */
    public void g(Object item) {
        items.add(item);
        notifyItemRangeInserted(items.size() - 1, 1);
    }

    /** Adds the items at the end. */
    public void h(Collection<?> newItems) {
        if (newItems.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void addItems(Collection<?> newItems) {
        h(newItems);
    }

    /** Removes every item. */
    public void i() {
        int count = items.size();
        if (count == 0) {
            return;
        }
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void clear() {
        i();
    }

    /** Replaces the item at a position. */
    public void j(int position, Object item) {
        items.set(position, item);
        d(position, 1);
    }

    /** Replaces all the items with those of the list. */
    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyChanged();
    }
}
