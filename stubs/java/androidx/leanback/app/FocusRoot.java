// Stand-in for androidx.leanback (androidx.leanback.widget.BaseGridView: focus and keys of a grid).
package androidx.leanback.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.ItemBridgeAdapter;

/**
 * The root view of the grid and rows fragments. Focus asked of it goes to the selected item (or
 * to the root itself while there is none); focus reaching an item selects it; the D-pad moves
 * the selection and centre/enter clicks the selected item. An arrow that would leave the items
 * is not consumed, so the activity sees it.
 */
abstract class FocusRoot extends FrameLayout implements ItemBridgeAdapter.Host {

    FocusRoot(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The view of the selected item, or null when there is none. */
    abstract View selectedItemView();

    /** Moves the selection one step for a D-pad key; false when there is nowhere to go. */
    abstract boolean moveSelection(int keyCode);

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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return super.dispatchKeyEvent(event);
                }
                return moveSelection(keyCode);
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
