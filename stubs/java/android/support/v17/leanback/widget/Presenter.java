// Stand-in for the leanback support library (android.support.v17.leanback.widget.Presenter).
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.t0_2;

/**
 * Makes the view of one adapter item and binds the item to it, for the grid and rows fragments
 * shared with the androidx stand-ins: their calls with the androidx view holder are handed on to
 * the methods below.
 */
public abstract class Presenter extends androidx.leanback.widget.Presenter {

    /** The view made for one item. */
    public static class ViewHolder extends t0_2.a_2 {
        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    /** The holder's view no longer shows its item. */
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    @Override
    public final void onBindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder, Object item) {
        onBindViewHolder((ViewHolder) viewHolder, item);
    }

    @Override
    public final void e(androidx.leanback.widget.Presenter.ViewHolder viewHolder) {
        onUnbindViewHolder((ViewHolder) viewHolder);
    }
}
