// Stand-in for the leanback support library (android.support.v17.leanback.widget.OnItemViewSelectedListener, obfuscated).
package android.support.v17.leanback.widget;

/**
 * Told which item is selected: its view holder, the item, and in a rows fragment the row's holder
 * and the row (null in a grid).
 */
public interface au {
    void a(bd.a_2 itemViewHolder, Object item, bl.b rowViewHolder, bj row);
}
