// Stand-in for androidx.leanback (androidx.leanback.widget.ItemBridgeAdapter: adapter items to views).
package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * Keeps one child view of a container per adapter item, in adapter order, made and bound by the
 * adapter's presenter, and follows the adapter's changes. It also keeps the selected position in
 * step with insertions and removals. Used by the grid and rows fragments and by the list-row
 * presenter; not called by the app.
 */
public final class ItemBridgeAdapter extends ObjectAdapter.DataObserver {

    /** The view showing the items: told of changes, and asked to hold focus while a focused view goes. */
    public interface Host {
        void parkFocus();

        void onItemsChanged();
    }

    /**
     * Item views go straight into this container and are all made at once. Leanback's class is a
     * RecyclerView adapter, whose views the recycler creates, recycles and lays out.
     */
    private final ViewGroup container;
    private final boolean focusableItems;
    private final ArrayList<Presenter.ViewHolder> holders = new ArrayList<>();
    private ObjectAdapter adapter;
    private Host host;
    /** The selected position; it may be out of range while the list is empty. */
    public int selected;

    /**
     * @param focusableItems whether each item must be able to take focus: an item view with no
     *     focusable view in it is made focusable itself
     */
    public ItemBridgeAdapter(ViewGroup container, boolean focusableItems) {
        this.container = container;
        this.focusableItems = focusableItems;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public ObjectAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ObjectAdapter newAdapter) {
        if (newAdapter == adapter) {
            return;
        }
        if (adapter != null) {
            adapter.unregisterObserver(this);
            remove(0, holders.size());
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerObserver(this);
            insert(0, adapter.f());
        }
        changed();
    }

    public int size() {
        return holders.size();
    }

    public Presenter.ViewHolder holder(int position) {
        return holders.get(position);
    }

    /** The position of the item whose view is or holds the given view, or -1. */
    public int indexOf(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent != null && parent != container) {
            if (!(parent instanceof View)) {
                return -1;
            }
            child = (View) parent;
            parent = child.getParent();
        }
        if (parent == null) {
            return -1;
        }
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).view == child) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onChanged() {
        int count = adapter.f();
        if (holders.size() > count) {
            remove(count, holders.size() - count);
        }
        for (int i = 0; i < holders.size(); i++) {
            rebind(i);
        }
        if (holders.size() < count) {
            insert(holders.size(), count - holders.size());
        }
        changed();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        int end = Math.min(positionStart + itemCount, holders.size());
        for (int i = positionStart; i < end; i++) {
            rebind(i);
        }
        changed();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (!holders.isEmpty() && selected >= positionStart) {
            selected += itemCount;
        }
        insert(positionStart, itemCount);
        changed();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        if (selected >= positionStart + itemCount) {
            selected -= itemCount;
        } else if (selected >= positionStart) {
            selected = positionStart;
        }
        remove(positionStart, itemCount);
        changed();
    }

    private void insert(int positionStart, int itemCount) {
        Presenter presenter = adapter.getPresenter();
        for (int i = positionStart; i < positionStart + itemCount; i++) {
            Presenter.ViewHolder holder = presenter.onCreateViewHolder(container);
            presenter.onBindViewHolder(holder, adapter.a(i));
            if (focusableItems) {
                makeFocusable(holder.view);
            }
            holders.add(i, holder);
            container.addView(holder.view, i);
        }
    }

    private void remove(int positionStart, int itemCount) {
        Presenter presenter = adapter.getPresenter();
        for (int i = positionStart + itemCount - 1; i >= positionStart; i--) {
            Presenter.ViewHolder holder = holders.remove(i);
            // The host takes focus before the focused item view is removed. Leanback leaves focus
            // to the recycler.
            if (holder.view.hasFocus() && host != null) {
                host.parkFocus();
            }
            container.removeView(holder.view);
            presenter.e(holder);
        }
    }

    private void rebind(int position) {
        Presenter presenter = adapter.getPresenter();
        Presenter.ViewHolder holder = holders.get(position);
        presenter.onBindViewHolder(holder, adapter.a(position));
        if (focusableItems) {
            makeFocusable(holder.view);
        }
    }

    private void changed() {
        if (host != null) {
            host.onItemsChanged();
        }
    }

    /**
     * Clicks an item view: the first clickable, shown view in it, the item view first. Returns
     * false when it has none.
     */
    public static boolean clickItem(View itemView) {
        if (itemView.getVisibility() != View.VISIBLE || !itemView.isEnabled()) {
            return false;
        }
        if (itemView.isClickable()) {
            return itemView.performClick();
        }
        if (itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) itemView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickItem(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A TV has no touch mode, but the host may start in it: every view that can take focus is made
     * able to take it in touch mode too, and a view with none takes focus itself.
     */
    private static void makeFocusable(View view) {
        ArrayList<View> focusables = new ArrayList<>();
        view.addFocusables(focusables, View.FOCUS_DOWN, View.FOCUSABLES_ALL);
        if (focusables.isEmpty()) {
            focusables.add(view);
        }
        for (View focusable : focusables) {
            focusable.setFocusableInTouchMode(true);
        }
    }
}
