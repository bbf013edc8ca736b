/*
 * Caches the poster and title views found once in the card layout so a presenter can bind them
 * directly. setSelected only sets the selected state of the card's root view.
 */
package com.garvabex.tv.viewholder;

import android.support.v17.leanback.widget.Presenter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flix.tv.R;

/**
 * A poster card with its title (layout item_card). The focused or selected card is drawn lighter.
 */
public class CardViewHolder extends Presenter.ViewHolder {
    public final ImageView posterImage;
    public final TextView titleView;

    public CardViewHolder(View view) {
        super(view);
        posterImage = view.findViewById(R.id.poster);
        titleView = view.findViewById(R.id.title);
    }

    public void setSelected(boolean selected) {
        view.setSelected(selected);
    }
}
