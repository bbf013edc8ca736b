// Stand-in for androidx.leanback (androidx.leanback.widget.ListRowPresenter).
package androidx.leanback.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a {@link c0_2} as its header's name above a line of the row's items, each made by the
 * row adapter's presenter. The line scrolls sideways to the focused item.
 */
public class d0_2 extends y0 {

    /** @param useFocusDimmer whether unfocused rows are dimmed; this stand-in dims nothing */
    public d0_2(boolean useFocusDimmer) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout rowView = new LinearLayout(context);
        rowView.setOrientation(LinearLayout.VERTICAL);
        rowView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        rowView.addView(title);

        // A plain HorizontalScrollView in this stub, where Leanback's ListRowPresenter scrolls
        // items in a HorizontalGridView that recycles their views.
        HorizontalScrollView scroller = new HorizontalScrollView(context) {
            // Keys move the focus through the window's focus search, not by scrolling.
            @Override
            public boolean executeKeyEvent(KeyEvent event) {
                return false;
            }
        };
        scroller.setFocusable(false);
        scroller.setHorizontalScrollBarEnabled(false);
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        scroller.addView(line);
        rowView.addView(scroller);

        return new y0.b(rowView, new ItemBridgeAdapter(line, true));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        y0.b rowHolder = (y0.b) viewHolder;
        c0_2 row = (c0_2) item;
        TextView title = (TextView) ((ViewGroup) rowHolder.view).getChildAt(0);
        title.setText(row.b != null ? row.b.name : null);
        title.setVisibility(row.b != null ? View.VISIBLE : View.GONE);
        rowHolder.items.setAdapter(row.d);
    }

    @Override
    public void e(ViewHolder viewHolder) {
        ((y0.b) viewHolder).items.setAdapter(null);
    }
}
