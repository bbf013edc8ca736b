/*
 * Carries two final settings for a vertical grid presenter. Each constructor sets one of them and
 * leaves the other at false or 0.
 */
package grid;

import androidx.leanback.widget.q1_2;

/**
 * Vertical grid presenter of the home, keyboard and label grids. It is built either with the
 * focus style flag or with the grid padding in pixels; the other one keeps its default.
 */
public class CustomGridPresenter extends q1_2 {
    /** Focus zoom and shadow style of the cards. */
    public final boolean focusStyle;
    /** Padding of the grid in pixels. */
    public final int paddingPx;

    public CustomGridPresenter(boolean focusStyle) {
        this.focusStyle = focusStyle;
        this.paddingPx = 0;
    }

    /**
     * focusStyle is always false when a padding is given, so no instance has both settings.
     */
    public CustomGridPresenter(int paddingPx) {
        this.focusStyle = false;
        this.paddingPx = paddingPx;
    }
}
