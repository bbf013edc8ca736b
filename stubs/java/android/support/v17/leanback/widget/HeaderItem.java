// Stand-in for the leanback support library (android.support.v17.leanback.widget.HeaderItem).
package android.support.v17.leanback.widget;

import androidx.leanback.widget.u_2;

/** The title of a row with its id; the row presenter shows the name above the row. */
public class HeaderItem extends u_2 {
    public HeaderItem(long id, String name) {
        super(id, name);
    }
}
