/*
 * Binds poster cards for MediaItem or Movie objects and decides on click, from the class of the
 * context, whether to play the item or to open its details. Items travel to the next screen
 * through static fields, not through the Intent.
 */
package com.garvabex.tv.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v17.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.flix.tv.R;
import com.garvabex.tv.view.DefaultSectionActivity;
import com.garvabex.tv.view.DetailActivity;
import com.garvabex.tv.viewholder.CardViewHolder;
import com.media.api.model.MediaItem;
import com.media.api.model.Movie;

/**
 * Poster cards of MediaItems (the content grid and the section rows) or Movies (the content
 * categories grid). A click on a section row plays the item (DefaultSectionActivity.loadAndPlay);
 * elsewhere it opens the item's details (DetailActivity).
 */
public class CardPresenter extends Presenter {
    private final Context context;

    public CardPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final Object item) {
        CardViewHolder holder = (CardViewHolder) viewHolder;
        String title;
        String posterUrl;
        // Anything that is not a MediaItem is cast to Movie, so items must be one of these two
        // types.
        if (item instanceof MediaItem) {
            title = ((MediaItem) item).getTitle();
            posterUrl = ((MediaItem) item).getHdPosterUrl();
        } else {
            title = ((Movie) item).getTitle();
            posterUrl = ((Movie) item).getHdPosterUrl();
        }
        holder.titleView.setText(title);
        // The placeholder is set first so a recycled card never keeps the previous poster while
        // Glide loads, or when there is no URL at all.
        holder.posterImage.setImageResource(R.drawable.menu_poster);
        if (posterUrl != null && posterUrl.length() > 0) {
            // Glide.with casts the context to Activity, so the presenter must be built with an
            // Activity context.
            Glide.with((Activity) context).load(posterUrl).into(holder.posterImage);
        }
        // The listener is replaced on every bind so a recycled view opens the item now bound, not
        // the earlier one.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item);
            }
        });
    }

    private void open(Object item) {
        // This check comes before the type check: on the section screen the item must be a
        // MediaItem, and it is stored in currentMovie before loadAndPlay is called.
        if (context instanceof DefaultSectionActivity) {
            MediaItem movie = (MediaItem) item;
            DefaultSectionActivity.currentMovie = movie;
            ((DefaultSectionActivity) context).loadAndPlay(movie.getIdContent(), movie.getContentType());
            return;
        }
        // A Movie is stored with setMediaItem and a MediaItem with setMovie, both before the
        // activity starts.
        if (item instanceof Movie) {
            DetailActivity.setMediaItem((Movie) item);
        } else {
            DetailActivity.setMovie((MediaItem) item);
        }
        // The Intent carries no extras; the item reaches DetailActivity only through the static
        // setter above.
        context.startActivity(new Intent(context, DetailActivity.class));
    }
}
