// Stand-in for androidx.leanback (androidx.leanback.widget.SearchOrbView).
package androidx.leanback.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The round search button of a title bar, drawn in its colour. */
public class SearchOrbView extends FrameLayout {

    /** The orb's colours: normal, when focused, and of its icon; only the normal one is drawn. */
    public static class c_2 {
        public final int color;

        /**
         * brightColor and iconColor are dropped in this stub; Leanback's Colors keeps all three.
         */
        public c_2(int color, int brightColor, int iconColor) {
            this.color = color;
        }
    }

    public SearchOrbView(Context context) {
        super(context);
    }

    public void setOrbColors(c_2 colors) {
        setBackgroundColor(colors.color);
    }
}
