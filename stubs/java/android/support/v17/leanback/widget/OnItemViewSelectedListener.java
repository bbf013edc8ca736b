// Stand-in for the leanback support library (android.support.v17.leanback.widget.OnItemViewSelectedListener).
package android.support.v17.leanback.widget;

/**
 * Told which item is selected: its view holder, the item, and in a rows fragment the row's holder
 * and the row (null in a grid).
 */
public interface OnItemViewSelectedListener {
    void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
            RowPresenter.ViewHolder rowViewHolder, Row row);
}
