// Stand-in for androidx.leanback (androidx.leanback.widget.RowPresenter).
package androidx.leanback.widget;

import android.view.View;

/** A presenter of rows, each row showing its own items. */
public abstract class y0 extends Presenter {

    /** The view of one row, with the views of the row's items. */
    public static class b extends Presenter.ViewHolder {
        public final ItemBridgeAdapter items;

        public b(View view, ItemBridgeAdapter items) {
            super(view);
            this.items = items;
        }
    }
}
