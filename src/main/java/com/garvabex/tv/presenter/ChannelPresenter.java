/*
 * Binds each live channel to a label and, on click, drives the shared LiveActivity: full screen,
 * channel info, then the load of the channel's stream.
 */
package com.garvabex.tv.presenter;

import android.content.Context;
import android.support.v17.leanback.widget.bd;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flix.tv.R;
import com.garvabex.tv.holder.ChannelViewHolder;
import com.garvabex.tv.view.LiveActivity;
import com.media.api.model.MediaItem;

/**
 * The channels of LiveFragment (MediaItems of the live option). A click puts the player in full
 * screen, shows the channel's info and plays it; the channel already playing only goes back to
 * the window (LiveActivity.loadChannel), and a channel that cannot be loaded leaves full screen.
 */
public class ChannelPresenter extends bd {
    private final LayoutInflater inflater;

    public ChannelPresenter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ChannelViewHolder(inflater.inflate(R.layout.card_label_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        // Items must be MediaItems; any other type fails the cast at bind time.
        final MediaItem channel = (MediaItem) item;
        holder.titleView.setText(channel.getTitle());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static LiveActivity.liveActivity must be set; the constructor's context is
                // used only for the inflater.
                LiveActivity live = LiveActivity.liveActivity;
                // Full screen and channel info are set before loadChannel is called, in this order
                // on every click.
                live.setFullscreen(true);
                live.showChannelInfo(channel);
                live.loadChannel(channel.getIdContent(), channel.getContentType());
            }
        });
    }
}
