// Stand-in for androidx.cardview (androidx.cardview.widget.CardView).
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A card: a frame around the views declared in it. */
public class CardView extends FrameLayout {
    /**
     * A plain frame: there are no rounded corners, elevation shadow or card background, unlike the
     * library's CardView.
     */
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
