// Stand-in for androidx.leanback (androidx.leanback.widget.TitleView).
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The title bar of a rows fragment, holding its search orb. */
public class TitleView extends FrameLayout {
    private final SearchOrbView searchOrb;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the orb is made here; Leanback's TitleView also shows a title and badge.
        searchOrb = new SearchOrbView(context);
        addView(searchOrb);
    }

    public void setSearchAffordanceColors(SearchOrbView.c_2 colors) {
        searchOrb.setOrbColors(colors);
    }
}
