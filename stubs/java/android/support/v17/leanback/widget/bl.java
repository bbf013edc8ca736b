// Stand-in for the leanback support library (android.support.v17.leanback.widget.RowPresenter, obfuscated).
package android.support.v17.leanback.widget;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.y0;

/** A presenter of rows; the code names only its view holder {@code bl.b}. */
public abstract class bl extends y0 {

    /** RowPresenter.ViewHolder under its obfuscated name: the view of one row and its items. */
    public static class b extends y0.b {
        public b(View view, ItemBridgeAdapter items) {
            super(view, items);
        }
    }
}
