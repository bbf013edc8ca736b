// Stand-in for androidx.leanback (androidx.leanback.widget.ObjectAdapter).
package androidx.leanback.widget;

import java.util.ArrayList;

/**
 * A list of items with the presenter that shows them. Observers (the views showing the list) are
 * told of every change.
 */
public abstract class ObjectAdapter {

    /** Told of changes to an adapter's items. */
    public abstract static class DataObserver {
        /** Anything may have changed. */
        public abstract void onChanged();

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    private final Presenter presenter;
    private final ArrayList<DataObserver> observers = new ArrayList<>();

    protected ObjectAdapter(Presenter presenter) {
        this.presenter = presenter;
    }

    public final Presenter getPresenter() {
        return presenter;
    }

    /** The number of items. */
    public abstract int f();

    /** The item at a position. */
    public abstract Object a(int position);

    public final void registerObserver(DataObserver observer) {
        // A null or already registered observer is simply added here. Leanback's observable
        // rejects both with an exception.
        observers.add(observer);
    }

    public final void unregisterObserver(DataObserver observer) {
        observers.remove(observer);
    }

    /** Tells the observers that the items in a range were changed in place. */
    public final void d(int positionStart, int itemCount) {
        // Observers are told in registration order, from a copy of the list. Leanback walks its
        // observer list starting from the last one registered.
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeChanged(positionStart, itemCount);
        }
    }

    protected final void notifyChanged() {
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeInserted(positionStart, itemCount);
        }
    }

    protected final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeRemoved(positionStart, itemCount);
        }
    }
}
