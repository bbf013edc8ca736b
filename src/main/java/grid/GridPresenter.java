/*
 * Adds only a final focusStyle flag, fixed at construction, to q1_2; callers read the field
 * directly.
 */
package grid;

import androidx.leanback.widget.q1_2;

/**
 * Vertical grid presenter of the option, label and result grids.
 */
public class GridPresenter extends q1_2 {
    /** Focus zoom and shadow style of the cards. */
    public final boolean focusStyle;

    public GridPresenter(boolean focusStyle) {
        this.focusStyle = focusStyle;
    }
}
