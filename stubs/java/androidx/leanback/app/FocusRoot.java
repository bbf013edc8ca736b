// Stand-in for androidx.leanback (androidx.leanback.widget.BaseGridView: focus and keys of a grid).
package androidx.leanback.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.leanback.widget.ItemBridgeAdapter;

/**
 * The root view of the grid and rows fragments. Focus asked of it goes to the selected item (or
 * to the root itself while there is none); focus reaching an item selects it; the window's focus
 * search for a D-pad key finds the next item, and centre/enter clicks the selected item. Arrow
 * keys are not consumed, so the activity sees them first, as on a device.
 */
abstract class FocusRoot extends FrameLayout implements ItemBridgeAdapter.Host {

    FocusRoot(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Shows the content in a vertical scroller filling this root. Keys move the focus through the
     * window's focus search, not by scrolling.
     */
    void scroll(View content) {
        // The ScrollView scrolls a newly focused item into view only as far as needed, whereas the
        // library's grid keeps the selected item aligned at a fixed position and animates the
        // scroll.
        ScrollView scroller = new ScrollView(getContext()) {
            @Override
            public boolean executeKeyEvent(KeyEvent event) {
                return false;
            }
        };
        scroller.setFocusable(false);
        scroller.setVerticalScrollBarEnabled(false);
        scroller.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroller, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view of the selected item, or null when there is none. */
    abstract View selectedItemView();

    /** The item view one step away for a D-pad key; null when there is none inside. */
    abstract View nextItemView(int keyCode);

    /** Focus has entered the given view inside this root. */
    abstract void onDescendantFocused(View focused);

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        View item = selectedItemView();
        if (item != null && item.requestFocus()) {
            return true;
        }
        return takeFocusSelf(direction, previouslyFocusedRect);
    }

    private boolean takeFocusSelf(int direction, Rect previouslyFocusedRect) {
        int focusability = getDescendantFocusability();
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        try {
            return super.requestFocus(direction, previouslyFocusedRect);
        } finally {
            setDescendantFocusability(focusability);
        }
    }

    @Override
    public void parkFocus() {
        if (hasFocus()) {
            takeFocusSelf(View.FOCUS_DOWN, null);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        onDescendantFocused(focused);
    }

    /**
     * Focus moving out of the selected item goes to the next item inside; at an edge the search
     * goes on outside, as the window's focus search does.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        int keyCode = direction == FOCUS_LEFT ? KeyEvent.KEYCODE_DPAD_LEFT
                : direction == FOCUS_RIGHT ? KeyEvent.KEYCODE_DPAD_RIGHT
                : direction == FOCUS_UP ? KeyEvent.KEYCODE_DPAD_UP
                : direction == FOCUS_DOWN ? KeyEvent.KEYCODE_DPAD_DOWN : 0;
        View next = keyCode != 0 && hasFocus() ? nextItemView(keyCode) : null;
        return next != null ? next : super.focusSearch(focused, direction);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                // A clickable focused view clicks itself (on key up); otherwise the item is
                // clicked here.
                if (super.dispatchKeyEvent(event)) {
                    return true;
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
                    return false;
                }
                View item = selectedItemView();
                return item != null && ItemBridgeAdapter.clickItem(item);
            default:
                return super.dispatchKeyEvent(event);
        }
    }
}
