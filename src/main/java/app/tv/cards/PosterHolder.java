/*
 * Holds the views of one poster card, looking each one up once in the constructor so binders and
 * listeners can reach them directly.
 */
package app.tv.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.t0_2;

import com.flix.tv.R;

public final class PosterHolder extends t0_2.a_2 {
    public final RelativeLayout mainLayout;
    public final RelativeLayout premiereLayout;
    public final TextView premiereLabel;
    public final ImageView posterImage;
    public RelativeLayout posterLayout;
    public CardView posterCard;

    public final boolean isWide;

    public PosterHolder(View view, boolean isWide) {
        super(view);

        this.isWide = isWide;
        posterImage = view.findViewById(R.id.poster);

        // rlay_poster is read as a RelativeLayout for wide cards and as a CardView otherwise, so
        // only the field matching isWide is assigned and the other stays null.
        if (isWide) {
            posterLayout = view.findViewById(R.id.rlay_poster);
        } else {
            posterCard = view.findViewById(R.id.rlay_poster);
        }
        mainLayout = view.findViewById(R.id.rlay_main);
        premiereLayout = view.findViewById(R.id.rlay_premiere);
        premiereLabel = view.findViewById(R.id.premiereLabel);
    }
}
