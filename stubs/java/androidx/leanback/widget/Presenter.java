// Stand-in for androidx.leanback (androidx.leanback.widget.Presenter).
package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of one adapter item and binds the item to it. {@code e} is told when a view
 * stops showing its item.
 */
public abstract class Presenter {

    /** The view made for one item. */
    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    /** Unbind: the holder's view no longer shows its item. */
    public void e(ViewHolder viewHolder) {
    }
}
