// Stand-in for the leanback support library (the selection listener hand-over of its fragments).
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.au;
import android.support.v17.leanback.widget.bd;
import android.support.v17.leanback.widget.bj;
import android.support.v17.leanback.widget.bl;

import androidx.leanback.widget.i0_2;

/**
 * Turns the support library's selection listeners into the listener of the androidx stand-in
 * fragments the support fragments are built on. A holder or row of another kind is passed as null.
 */
final class Selection {
    private Selection() {
    }

    static i0_2 of(au listener) {
        if (listener == null) {
            return null;
        }
        return (itemHolder, item, rowHolder, row) -> listener.a(
                itemHolder instanceof bd.a_2 ? (bd.a_2) itemHolder : null, item,
                rowHolder instanceof bl.b ? (bl.b) rowHolder : null,
                row instanceof bj ? (bj) row : null);
    }

    static i0_2 of(OnItemViewSelectedListener listener) {
        if (listener == null) {
            return null;
        }
        return (itemHolder, item, rowHolder, row) -> listener.onItemSelected(
                itemHolder instanceof Presenter.ViewHolder ? (Presenter.ViewHolder) itemHolder : null, item,
                rowHolder instanceof RowPresenter.ViewHolder ? (RowPresenter.ViewHolder) rowHolder : null,
                row instanceof Row ? (Row) row : null);
    }
}
