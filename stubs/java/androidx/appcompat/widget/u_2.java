// Stand-in for androidx.appcompat (androidx.appcompat.widget.DropDownListView).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

/** The list shown by a popup menu. */
public class u_2 extends ListView {
    public u_2(Context context) {
        super(context);
    }
}
