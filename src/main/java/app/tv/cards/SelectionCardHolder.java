/*
 * Holds the views of a selection card and recolors them on focus changes. The four selection
 * layouts are looked up once, and setHighlighted resets all of them together.
 */
package app.tv.cards;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.t0_2;

import com.flix.tv.R;

public final class SelectionCardHolder extends t0_2.a_2 {
    public final String itemType;
    public final RelativeLayout selection1Layout;
    public final RelativeLayout selection2Layout;
    public final RelativeLayout selection3Layout;
    public final RelativeLayout selection4Layout;
    public final CardView mainCard;
    public ProgressBar episodeProgress;
    public final TextView titleView;
    /**
     * The constructor leaves context unset, and setHighlighted reads it for both colors, so it has
     * to be assigned before that call.
     */
    public Context context;

    public SelectionCardHolder(View view, String itemType) {
        super(view);

        this.itemType = itemType;
        RelativeLayout mainLayout = view.findViewById(R.id.rlay_item);
        mainCard = view.findViewById(R.id.rlay_main);
        titleView = view.findViewById(R.id.txtTitle);
        selection1Layout = view.findViewById(R.id.rlay_selection1);
        selection2Layout = view.findViewById(R.id.rlay_selection2);
        selection3Layout = view.findViewById(R.id.rlay_selection3);
        selection4Layout = view.findViewById(R.id.rlay_selection4);

        // Only an itemType exactly equal to "EPISODE" gets a progress bar; for any other type,
        // including "episode", episodeProgress stays null.
        if (itemType.equals("EPISODE")) {
            episodeProgress = view.findViewById(R.id.episodeProgress);
        }
    }

    /**
     * Colours the title for the given focus state and clears the selection backgrounds.
     */
    public final void setHighlighted(boolean hasFocus) {
        if (hasFocus) {
            // Focused titles use white and unfocused ones grayTransparency, each resolved against
            // context.
            titleView.setTextColor(v.a_2.a(context, R.color.white));
        } else {
            titleView.setTextColor(v.a_2.a(context, R.color.grayTransparency));
        }
        // All four selection backgrounds turn transparent on both focus gain and focus loss, so no
        // selection highlight survives a focus change.
        selection1Layout.setBackgroundResource(R.color.transparent);
        selection2Layout.setBackgroundResource(R.color.transparent);
        selection3Layout.setBackgroundResource(R.color.transparent);
        selection4Layout.setBackgroundResource(R.color.transparent);
    }
}
