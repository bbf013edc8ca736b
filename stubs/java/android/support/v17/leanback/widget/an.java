// Stand-in for the leanback support library (android.support.v17.leanback.widget.ListRowPresenter, obfuscated).
package android.support.v17.leanback.widget;

import android.view.ViewGroup;

import androidx.leanback.widget.d0_2;
import androidx.leanback.widget.y0;

/**
 * Shows a list row ({@link am}) as the androidx stand-in's list-row presenter does; its row
 * holders are {@link RowPresenter.ViewHolder}s, as the selection listeners take them.
 */
public class an extends d0_2 {
    public an() {
        super(true);
    }

    @Override
    public RowPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        y0.b holder = (y0.b) super.onCreateViewHolder(parent);
        return new RowPresenter.ViewHolder(holder.view, holder.items);
    }
}
