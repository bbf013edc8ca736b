// Stand-in for androidx.leanback (androidx.leanback.widget.OnItemViewSelectedListener).
package androidx.leanback.widget;

/** Told which item is selected: its view holder, the item, and for rows the row's holder and row. */
public interface i0_2 {
    void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row);
}
