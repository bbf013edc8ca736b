// Stand-in for androidx.leanback (androidx.leanback.widget.VerticalGridPresenter).
package androidx.leanback.widget;

/**
 * The look of a vertical grid: its number of columns, set with {@code k}. Project presenters
 * extend it.
 */
public class q1_2 {
    /** A drawing flag (shadow) the code switches off; this stand-in draws no shadows either way. */
    public boolean h = true;
    private int numColumns = 1;

    public q1_2() {
    }

    /** Sets the number of columns. */
    public void k(int numColumns) {
        if (numColumns < 1) {
            throw new IllegalArgumentException("Invalid number of columns");
        }
        this.numColumns = numColumns;
    }

    public int getNumberOfColumns() {
        return numColumns;
    }
}
