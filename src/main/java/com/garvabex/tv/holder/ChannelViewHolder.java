package com.garvabex.tv.holder;

import android.support.v17.leanback.widget.bd;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flix.tv.R;

/**
 * A channel row of LiveFragment (card_label_layout): the channel's name, lit while selected.
 */
public class ChannelViewHolder extends bd.a_2 {
    public final TextView titleView;
    public final RelativeLayout mainLayout;

    public ChannelViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        mainLayout = view.findViewById(R.id.rlay_main);
    }

    /** Gray while selected, colorPrimaryDark otherwise. */
    public void setSelected(boolean selected) {
        mainLayout.setBackgroundResource(selected ? R.color.gray : R.color.colorPrimaryDark);
    }
}
