// Stand-in for the leanback support library (android.support.v17.leanback.widget.Row).
package android.support.v17.leanback.widget;

/** A row; the same type as {@link bj}, whose {@code m()} is its id. */
public interface Row extends bj {
}
