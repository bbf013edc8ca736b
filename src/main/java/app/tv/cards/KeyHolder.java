/*
 * View holder for an on-screen keyboard key. keyType chooses between an image key and a text key,
 * and KeyClickListener later reads it to route clicks. Highlighting recolours mainLayout gray or
 * colorPrimaryDark.
 */
package app.tv.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.t0_2;

import com.flix.tv.R;

public final class KeyHolder extends t0_2.a_2 {

    public final BaseCardView cardLabel;

    public TextView titleView;
    public ImageView imageButton;
    public final RelativeLayout mainLayout;

    public final String keyType;

    public KeyHolder(View view, String type) {
        super(view);
        keyType = type;

        cardLabel = view.findViewById(R.id.card_label);
        mainLayout = view.findViewById(R.id.rlay_main);

        // Exactly one of imageButton and titleView is assigned, and the other stays null. keyType
        // must be non-null.
        if(type.equals("KEY_TYPE_IMG")) {
            imageButton = view.findViewById(R.id.imgButton);
        } else {
            titleView = view.findViewById(R.id.title);
        }
    }

    public final void setHighlighted(boolean selected) {
        if (selected) {
            mainLayout.setBackgroundResource(R.color.gray);
        } else {
            mainLayout.setBackgroundResource(R.color.colorPrimaryDark);
        }
    }
}
