/*
 * View holder for home-screen category cards in three variants chosen by a type string. "BAR" menu
 * items get a title and a bar-menu layout. "TOP" cards get info text and a background layout. Any
 * other type has only the poster, poster card and main layout. BackgroundLoadListener and
 * PosterLoadListener write to these fields after image loads.
 */
package app.tv.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.t0_2;

import com.flix.tv.R;

public final class HomeCategoryHolder extends t0_2.a_2 {

    public final ImageView posterView;

    public final CardView posterCard;

    public final RelativeLayout mainLayout;

    public TextView titleView;
    public RelativeLayout barMenuLayout; // Menu bar
    public TextView infoView; // Section top
    public RelativeLayout backgroundLayout; // Section top

    /**
     * Must be non-null, because equals is called on it here and in setHighlighted.
     */
    public final String type;

    public HomeCategoryHolder(View view, String type) {
        super(view);

        posterView = view.findViewById(R.id.poster);
        posterCard = view.findViewById(R.id.rlay_poster);
        mainLayout = view.findViewById(R.id.rlay_main);

        this.type = type;

        // Example: type "TOP" leaves titleView and barMenuLayout null, and type "BAR" leaves
        // infoView and backgroundLayout null.
        if(type.equals("BAR")) {
            titleView = view.findViewById(R.id.txtTitle);
            barMenuLayout = view.findViewById(R.id.rlay_bar_menu_selected);
        } else if(type.equals("TOP")) {
            infoView = view.findViewById(R.id.txtInfo);
            backgroundLayout = view.findViewById(R.id.rlay_bkg_text);
        }
    }

    public final void setHighlighted(boolean selected) {
        if (selected) {
            // A "BAR" holder recolours its bar layout, with app_color_4 when selected. Every other
            // type recolours mainLayout, gray when selected. Both use app_color_1 when deselected.
            if(type.equals("BAR")) {
                barMenuLayout.setBackgroundResource(R.color.app_color_4);
            } else {
                mainLayout.setBackgroundResource(R.color.gray);
            }
        } else {
            if(type.equals("BAR")) {
                barMenuLayout.setBackgroundResource(R.color.app_color_1);
            } else {
                mainLayout.setBackgroundResource(R.color.app_color_1);
            }
        }
    }
}
