package com.garvabex.tv.holder;

import android.support.v17.leanback.widget.bd;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flix.tv.R;

/**
 * A key of the PIN keypad of PasswordFragment (key_label_layout), lit while highlighted.
 */
public class KeyViewHolder extends bd.a_2 {
    public final TextView titleView;
    public final RelativeLayout mainLayout;

    public KeyViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        mainLayout = view.findViewById(R.id.rlay_main);
    }

    /** Gray while highlighted, colorPrimaryDark otherwise. */
    public void setHighlighted(boolean highlighted) {
        mainLayout.setBackgroundResource(highlighted ? R.color.gray : R.color.colorPrimaryDark);
    }
}
