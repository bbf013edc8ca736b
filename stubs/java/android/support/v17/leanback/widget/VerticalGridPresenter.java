// Stand-in for the leanback support library (android.support.v17.leanback.widget.VerticalGridPresenter).
package android.support.v17.leanback.widget;

/** The grid presenter under its real name, the same class as {@link cb}. */
public class VerticalGridPresenter extends cb {
    public void setNumberOfColumns(int numColumns) {
        k(numColumns);
    }
}
