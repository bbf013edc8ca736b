// Stand-in for the leanback support library (android.support.v17.leanback.widget.VerticalGridPresenter, obfuscated).
package android.support.v17.leanback.widget;

import androidx.leanback.widget.q1_2;

/** The look of a vertical grid: its number of columns. */
public class cb extends q1_2 {
    /** setNumberOfColumns. */
    public void a(int numColumns) {
        k(numColumns);
    }
}
