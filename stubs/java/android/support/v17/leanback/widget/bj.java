// Stand-in for the leanback support library (android.support.v17.leanback.widget.Row, obfuscated).
package android.support.v17.leanback.widget;

/**
 * A row, as the selection listener is told of it. The library's Row is a class; here it is an
 * interface so that {@link am} can be the androidx stand-in's list row and shown by its presenter.
 */
public interface bj {
    /** getId. */
    long m();
}
