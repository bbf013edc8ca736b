/*
 * Adds nothing to DetailViewHolder; the constructor hands the row's view to it.
 */
package com.garvabex.tv.holder;

import android.view.View;

import com.garvabex.tv.viewholder.DetailViewHolder;

/**
 * A channel row of LiveFragment (card_label_layout): the channel's name, lit while selected.
 */
public class ChannelViewHolder extends DetailViewHolder {

    public ChannelViewHolder(View view) {
        super(view);
    }
}
