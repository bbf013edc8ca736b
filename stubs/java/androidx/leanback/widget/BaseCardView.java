// Stand-in for androidx.leanback (androidx.leanback.widget.BaseCardView).
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A card: a frame around the views declared in it. */
public class BaseCardView extends FrameLayout {
    /**
     * This card lays its views out as a plain FrameLayout. Leanback's card arranges main, info and
     * extra regions by card type.
     */
    public BaseCardView(Context context) {
        super(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
