// Stand-in for androidx.leanback (androidx.leanback.app.VerticalGridFragment).
package androidx.leanback.app;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;

/**
 * A fragment showing its adapter's items in a grid, one view per item made by the adapter's
 * presenter, in rows of the grid presenter's column count. One item is selected: the D-pad moves
 * the selection, centre/enter clicks it, and {@code E} is told of every change of the selected
 * item, including the first selection after the items are laid out. Adapter changes are laid
 * out at once; the selection is settled afterwards on the main thread, as a layout pass would.
 */
public class t extends Fragment {
    /** The selection listener, told {@code (itemHolder, item, null, null)}. */
    public i0_2 E;

    private q1_2 gridPresenter;
    private ObjectAdapter gridAdapter;
    /** The selected position while there is no view. */
    private int selectedPosition;

    private GridRoot root;
    private Grid grid;
    private ItemBridgeAdapter items;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable settle = this::settleSelection;
    private boolean settlePending;
    private Presenter.ViewHolder lastSelectedHolder;
    private int lastSelectedPosition = -1;

    /** Sets the grid presenter (its column count). */
    public void m(q1_2 presenter) {
        // A null presenter is accepted here and gives one column. Leanback's grid fragment throws
        // IllegalArgumentException for a null grid presenter.
        gridPresenter = presenter;
        if (grid != null) {
            grid.columns = columns();
            grid.requestLayout();
        }
    }

    /** Sets the adapter. Setting the adapter already shown changes nothing. */
    public void l(ObjectAdapter adapter) {
        gridAdapter = adapter;
        if (items != null) {
            items.setAdapter(adapter);
        }
    }

    public void setAdapter(ObjectAdapter adapter) {
        l(adapter);
    }

    /**
     * Selects a position. When the items are laid out the listener is told at once (if the
     * selected item changes) and the item takes focus if the grid has it; otherwise the position
     * is applied when they are.
     */
    public void n(int position) {
        if (items == null) {
            selectedPosition = position;
            return;
        }
        items.selected = position;
        if (!settlePending && position >= 0 && position < items.size()) {
            select(position, root.hasFocus());
        } else {
            scheduleSettle();
        }
    }

    public void setSelectedPosition(int position) {
        n(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        root = new GridRoot(context);
        grid = new Grid(context);
        grid.columns = columns();
        root.scroll(grid);

        // All item views are made as soon as the adapter is set and are laid out by the plain Grid
        // below. Leanback's fragment uses a recycling vertical grid view, which makes and binds
        // item views only as they come into view.
        items = new ItemBridgeAdapter(grid, true);
        items.selected = selectedPosition;
        items.setHost(root);
        items.setAdapter(gridAdapter);
        // The selection is settled in a later main-thread message, not during a layout pass. If
        // positions are set before that message runs, only the last one reaches the listener.
        scheduleSettle();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(settle);
        settlePending = false;
        if (items != null) {
            selectedPosition = items.selected;
            items.setAdapter(null);
        }
        items = null;
        grid = null;
        root = null;
        lastSelectedHolder = null;
        lastSelectedPosition = -1;
    }

    private int columns() {
        return gridPresenter != null ? gridPresenter.getNumberOfColumns() : 1;
    }

    private void scheduleSettle() {
        if (!settlePending) {
            settlePending = true;
            handler.post(settle);
        }
    }

    /** After a change: keeps the selection in range, gives it focus if the grid has focus, tells the listener. */
    private void settleSelection() {
        settlePending = false;
        if (items == null || items.size() == 0) {
            return;
        }
        select(Math.max(0, Math.min(items.selected, items.size() - 1)), root.hasFocus());
    }

    private void select(int position, boolean takeFocus) {
        items.selected = position;
        Presenter.ViewHolder holder = items.holder(position);
        if (takeFocus && !holder.view.hasFocus()) {
            holder.view.requestFocus();
        }
        selected(position, holder);
    }

    private void selected(int position, Presenter.ViewHolder holder) {
        if (position == lastSelectedPosition && holder == lastSelectedHolder) {
            return;
        }
        lastSelectedPosition = position;
        lastSelectedHolder = holder;
        if (E != null) {
            t0_2.a_2 itemHolder = holder instanceof t0_2.a_2 ? (t0_2.a_2) holder : null;
            E.a(itemHolder, items.getAdapter().a(position), null, null);
        }
    }

    private final class GridRoot extends FocusRoot {
        GridRoot(Context context) {
            super(context);
        }

        @Override
        View selectedItemView() {
            if (items == null || items.size() == 0) {
                return null;
            }
            return items.holder(Math.max(0, Math.min(items.selected, items.size() - 1))).view;
        }

        @Override
        View nextItemView(int keyCode) {
            int count = items != null ? items.size() : 0;
            if (count == 0) {
                return null;
            }
            int columns = columns();
            int position = Math.max(0, Math.min(items.selected, count - 1));
            int column = position % columns;
            int target = -1;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    target = column > 0 ? position - 1 : -1;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    target = column < columns - 1 && position + 1 < count ? position + 1 : -1;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    target = position - columns;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Into a shorter last row: its last item.
                    target = (position / columns + 1) * columns < count
                            ? Math.min(position + columns, count - 1) : -1;
                    break;
                default:
                    break;
            }
            return target < 0 ? null : items.holder(target).view;
        }

        @Override
        void onDescendantFocused(View focused) {
            int position = items != null ? items.indexOf(focused) : -1;
            if (position >= 0) {
                items.selected = position;
                selected(position, items.holder(position));
            }
        }

        @Override
        public void onItemsChanged() {
            scheduleSettle();
        }
    }

    /**
     * Lays its children out in rows of {@code columns}, in child order. With a known width the
     * columns share it equally; otherwise each is as wide as its widest child. Each row is as tall
     * as its tallest child.
     */
    private static final class Grid extends ViewGroup {
        int columns = 1;
        private int cellWidth;
        private int[] columnWidths = new int[1];

        Grid(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = getChildCount();
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            boolean widthKnown = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
            cellWidth = widthKnown
                    ? Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding) / columns : -1;
            int cellSpec = widthKnown
                    ? MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            columnWidths = new int[columns];
            int height = 0;
            int rowHeight = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    child.measure(
                            getChildMeasureSpec(cellSpec, lp.leftMargin + lp.rightMargin, lp.width),
                            getChildMeasureSpec(unspecified, lp.topMargin + lp.bottomMargin, lp.height));
                    int column = i % columns;
                    columnWidths[column] = Math.max(columnWidths[column],
                            child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                    rowHeight = Math.max(rowHeight,
                            child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
                if (i % columns == columns - 1 || i == count - 1) {
                    height += rowHeight;
                    rowHeight = 0;
                }
            }
            int width = 0;
            for (int i = 0; i < columns; i++) {
                width += widthKnown ? cellWidth : columnWidths[i];
            }
            setMeasuredDimension(resolveSize(width + horizontalPadding, widthMeasureSpec),
                    resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int tp, int r, int b) {
            int count = getChildCount();
            int top = getPaddingTop();
            for (int rowStart = 0; rowStart < count; rowStart += columns) {
                int left = getPaddingLeft();
                int rowHeight = 0;
                for (int column = 0; column < columns && rowStart + column < count; column++) {
                    View child = getChildAt(rowStart + column);
                    if (child.getVisibility() != GONE) {
                        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                        int childLeft = left + lp.leftMargin;
                        int childTop = top + lp.topMargin;
                        child.layout(childLeft, childTop,
                                childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                        rowHeight = Math.max(rowHeight,
                                child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                    }
                    left += cellWidth >= 0 ? cellWidth : columnWidths[column];
                }
                top += rowHeight;
            }
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected LayoutParams generateLayoutParams(LayoutParams p) {
            return p instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
        }

        @Override
        protected boolean checkLayoutParams(LayoutParams p) {
            return p instanceof MarginLayoutParams;
        }
    }
}
