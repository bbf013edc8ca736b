/*
 * Leanback view holder for a plain title card. The constructor looks up the card, title and main
 * layout once, and setHighlighted switches the main layout's background between gray and
 * colorPrimaryDark.
 */
package app.tv.cards;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.t0_2;

import com.flix.tv.R;

/**
 * Plain title card. mainLayout must exist in the layout, because setHighlighted always recolours
 * it.
 */
public final class CardLabelHolder extends t0_2.a_2 {

    public final BaseCardView cardLabel;

    public final TextView titleView;
    public final RelativeLayout mainLayout;

    public CardLabelHolder(View view) {
        super(view);

        cardLabel = view.findViewById(R.id.card_label);
        titleView = view.findViewById(R.id.title);
        mainLayout = view.findViewById(R.id.rlay_main);
    }

    /**
     * Each branch sets a colour resource, so the latest call alone decides the colour, whatever
     * the order of earlier calls.
     */
    public final void setHighlighted(boolean selected) {
        if (selected) {
            mainLayout.setBackgroundResource(R.color.gray);
        } else {
            mainLayout.setBackgroundResource(R.color.colorPrimaryDark);
        }
    }
}
