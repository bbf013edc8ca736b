// Stand-in for androidx.leanback (androidx.leanback.app.BrowseFragment).
package androidx.leanback.app;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.SearchOrbView;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.p1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

/**
 * A fragment showing its adapter's rows (list rows shown by their row presenter) one under the
 * other, each a title above a line of items. One item is selected: left/right move it within its
 * row, up/down to the next row with items (each row keeps its own selected item), centre/enter
 * clicks it, and {@code Z} is told of every change as {@code (itemHolder, item, rowHolder, row)}.
 * This stand-in draws no headers column and no title bar: the settings for those ({@code r},
 * {@code S}, {@code O}/{@code P}, {@code h}/{@code i}) are kept but change nothing on screen, and
 * {@code I} and {@code g} stay null.
 */
public class g_2 extends Fragment {
    /** Whether back returns to the headers column. */
    public boolean S;
    /** The brand colour, and whether it was set. */
    public int O;
    public boolean P;
    /** The headers fragment. */
    public k_2 I;
    /** The search orb's colours, and whether they were set. */
    public SearchOrbView.c_2 h;
    public boolean i;
    /** The title view's adapter. */
    public p1_2 g;
    /** The item selection listener. */
    public i0_2 Z;

    private ObjectAdapter rowsAdapter;
    /** The selected row while there is no view. */
    private int selectedRow;

    private RowsRoot root;
    private ItemBridgeAdapter rows;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable settle = this::settleSelection;
    private boolean settlePending;
    private Presenter.ViewHolder lastSelectedHolder;

    /** Sets the headers state: 1 enabled, 2 hidden, 3 disabled. */
    public void r(int headersState) {
        // Only the range is checked here and the state is then dropped. Leanback's fragment also
        // stores the state and shows, hides or disables its headers column to match it.
        if (headersState < 1 || headersState > 3) {
            throw new IllegalArgumentException("Invalid headers state: " + headersState);
        }
    }

    /** Sets the adapter of rows. */
    public void setAdapter(ObjectAdapter adapter) {
        rowsAdapter = adapter;
        if (rows != null) {
            rows.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        root = new RowsRoot(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.scroll(column);

        // Every row gets its view at once, in a plain vertical LinearLayout, as soon as the
        // adapter is set. Leanback's fragment puts its rows in a recycling grid view, which makes
        // and binds row views only as they are needed.
        rows = new ItemBridgeAdapter(column, false);
        rows.selected = selectedRow;
        rows.setHost(root);
        rows.setAdapter(rowsAdapter);
        // The first selection is settled in a later main-thread message, not during layout, so the
        // listener first hears of it after this method has returned the view.
        scheduleSettle();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(settle);
        settlePending = false;
        if (rows != null) {
            selectedRow = rows.selected;
            rows.setAdapter(null);
        }
        rows = null;
        root = null;
        lastSelectedHolder = null;
    }

    private void scheduleSettle() {
        if (!settlePending) {
            settlePending = true;
            handler.post(settle);
        }
    }

    /** The items of a row, or null when the row shows none. */
    private ItemBridgeAdapter rowItems(int row) {
        Presenter.ViewHolder holder = rows.holder(row);
        if (!(holder instanceof y0.b)) {
            return null;
        }
        ItemBridgeAdapter items = ((y0.b) holder).items;
        return items.size() > 0 ? items : null;
    }

    /** The nearest row with items from {@code row} on in the given direction, or -1. */
    private int rowWithItems(int row, int step) {
        for (int r = row; r >= 0 && r < rows.size(); r += step) {
            if (rowItems(r) != null) {
                return r;
            }
        }
        return -1;
    }

    /** After a change: keeps the selection on an item, gives it focus if the rows have it, tells the listener. */
    private void settleSelection() {
        settlePending = false;
        if (rows == null || rows.size() == 0) {
            return;
        }
        int start = Math.max(0, Math.min(rows.selected, rows.size() - 1));
        int row = rowWithItems(start, 1);
        if (row < 0) {
            row = rowWithItems(start, -1);
        }
        if (row < 0) {
            return;
        }
        ItemBridgeAdapter items = rowItems(row);
        select(row, Math.max(0, Math.min(items.selected, items.size() - 1)), root.hasFocus());
    }

    private void select(int row, int position, boolean takeFocus) {
        rows.selected = row;
        ItemBridgeAdapter items = rowItems(row);
        items.selected = position;
        Presenter.ViewHolder holder = items.holder(position);
        if (takeFocus && !holder.view.hasFocus()) {
            holder.view.requestFocus();
        }
        selected(row, position);
    }

    private void selected(int row, int position) {
        y0.b rowHolder = (y0.b) rows.holder(row);
        Presenter.ViewHolder holder = rowHolder.items.holder(position);
        if (holder == lastSelectedHolder) {
            return;
        }
        lastSelectedHolder = holder;
        if (Z != null) {
            t0_2.a_2 itemHolder = holder instanceof t0_2.a_2 ? (t0_2.a_2) holder : null;
            Z.a(itemHolder, rowHolder.items.getAdapter().a(position), rowHolder,
                    rows.getAdapter().a(row));
        }
    }

    private final class RowsRoot extends FocusRoot {
        RowsRoot(Context context) {
            super(context);
        }

        @Override
        View selectedItemView() {
            if (rows == null || rows.selected < 0 || rows.selected >= rows.size()) {
                return null;
            }
            ItemBridgeAdapter items = rowItems(rows.selected);
            if (items == null) {
                return null;
            }
            return items.holder(Math.max(0, Math.min(items.selected, items.size() - 1))).view;
        }

        @Override
        View nextItemView(int keyCode) {
            if (selectedItemView() == null) {
                return null;
            }
            int row = rows.selected;
            ItemBridgeAdapter items = rowItems(row);
            int position = Math.max(0, Math.min(items.selected, items.size() - 1));
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    position--;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    position++;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    row = rowWithItems(row - 1, -1);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    row = rowWithItems(row + 1, 1);
                    break;
                default:
                    return null;
            }
            if (row < 0 || position < 0 || position >= items.size()) {
                return null;
            }
            if (row != rows.selected) {
                items = rowItems(row);
                position = Math.max(0, Math.min(items.selected, items.size() - 1));
            }
            return items.holder(position).view;
        }

        @Override
        void onDescendantFocused(View focused) {
            int row = rows != null ? rows.indexOf(focused) : -1;
            if (row < 0 || !(rows.holder(row) instanceof y0.b)) {
                return;
            }
            ItemBridgeAdapter items = ((y0.b) rows.holder(row)).items;
            int position = items.indexOf(focused);
            if (position >= 0) {
                rows.selected = row;
                items.selected = position;
                selected(row, position);
            }
        }

        @Override
        public void onItemsChanged() {
            // Row item lists made since the last change report here too.
            if (rows != null) {
                for (int r = 0; r < rows.size(); r++) {
                    Presenter.ViewHolder holder = rows.holder(r);
                    if (holder instanceof y0.b) {
                        ((y0.b) holder).items.setHost(this);
                    }
                }
            }
            scheduleSettle();
        }
    }
}
