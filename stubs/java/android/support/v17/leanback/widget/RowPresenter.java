// Stand-in for the leanback support library (android.support.v17.leanback.widget.RowPresenter).
package android.support.v17.leanback.widget;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;

/** A presenter of rows, the same class as {@link bl}. */
public abstract class RowPresenter extends bl {

    /** The view of one row, with the views of the row's items. */
    public static class ViewHolder extends bl.b {
        public ViewHolder(View view, ItemBridgeAdapter items) {
            super(view, items);
        }
    }
}
