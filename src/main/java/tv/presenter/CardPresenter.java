/*
 * Binds CardModel items into PosterHolder views for a Leanback row. The constructor used fixes
 * layoutType, which onCreateViewHolder turns into either poster_layout or the wide search_layout,
 * and the holder's isWide flag then decides, in onBindViewHolder, which view receives focus and
 * click listeners. Binding sets the badge label and visibility from the card's option id and
 * flags, may issue a badge request through e1, and finally issues the poster request into the
 * holder's posterImage.
 */
package tv.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.tv.cards.CardFocusListener;
import app.tv.cards.CardOptionClickListener;
import app.tv.cards.PosterErrorListener;
import app.tv.cards.PosterHolder;
import app.tv.cards.PremiereImageListener;

import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.model.CardModel;

public final class CardPresenter extends Presenter {
    public final Context context;
    public final LayoutInflater inflater;
    public final String layoutType;

    /**
     * layoutType "default" makes every holder narrow and inflated from poster_layout.
     */
    public CardPresenter(Activity activity) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
        this.layoutType = "default";
    }

    /**
     * layoutType "search" makes every holder wide and inflated from search_layout; cardHeightXY is
     * not stored.
     */
    public CardPresenter(Activity activity, int cardHeightXY) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
        this.layoutType = "search";
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        PosterHolder posterHolder = (PosterHolder) viewHolder;
        CardModel card = (CardModel) item;
        // Option id "200" uses the new_episodes label and the isNewEpisodes flag; every other id
        // uses the premiere label and isPremiere.
        if (card.getIdOption().equals("200")) {
            posterHolder.premiereLabel.setText(R.string.new_episodes);
            // The badge appears only when the flag is set.
            posterHolder.premiereLayout.setVisibility(card.isNewEpisodes() ? View.VISIBLE : View.GONE);
            if (card.isNewEpisodes()) {
                // The ImageView given to h is a fresh one outside the holder's layout, so the
                // holder is reached only through the PremiereImageListener stored in n.
                e1.b request = e1.e_2.h(this.context).d(HomeActivity.premiereBadgeUrl);
                request.n = new PremiereImageListener(posterHolder);
                request.i(200, 50);
                request.h(new ImageView(this.context));
            }
        } else {
            posterHolder.premiereLabel.setText(R.string.premiere);
            posterHolder.premiereLayout.setVisibility(card.isPremiere() ? View.VISIBLE : View.GONE);
            if (card.isPremiere()) {
                e1.b request = e1.e_2.h(this.context).d(HomeActivity.premiereBadgeUrl);
                request.n = new PremiereImageListener(posterHolder);
                request.i(200, 50);
                request.h(new ImageView(this.context));
            }
        }
        // Each bind creates new listener instances, and Android keeps one listener per view, so
        // those from a previous card are replaced.
        if (posterHolder.isWide) {
            CardFocusListener cardFocusListener = new CardFocusListener(posterHolder);
            posterHolder.posterLayout.setOnFocusChangeListener(cardFocusListener);
            CardOptionClickListener cardOptionClickListener = new CardOptionClickListener(card);
            posterHolder.posterLayout.setOnClickListener(cardOptionClickListener);
        } else {
            CardFocusListener cardFocusListener = new CardFocusListener(posterHolder);
            posterHolder.posterCard.setOnFocusChangeListener(cardFocusListener);
            CardOptionClickListener cardOptionClickListener = new CardOptionClickListener(card);
            posterHolder.posterCard.setOnClickListener(cardOptionClickListener);
        }
        // The URL defaults to the HD poster; only option id "9996" takes it from getRated instead,
        // and "9993" or "9992" keep the HD poster.
        String url = card.getHdPosterUrl();
        if (card.getIdOption().equals("9996")) {
            url = card.getRated();
        } else if (card.getIdOption().equals("9993") || card.getIdOption().equals("9992")) {
            url = card.getHdPosterUrl();
        }
        // Reset on every bind because Leanback reuses holders across items.
        posterHolder.posterImage.setBackgroundResource(R.drawable.flix_640x360);
        e1.b posterRequest = e1.e_2.h(this.context).d(url);
        posterRequest.n = new PosterErrorListener(posterHolder);
        posterRequest.h(posterHolder.posterImage);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup group) {
        View layoutView;
        boolean isWide;
        if (this.layoutType.equals("default")) {
            layoutView = this.inflater.inflate(R.layout.poster_layout, group, false);
            isWide = false;
        } else {
            layoutView = this.inflater.inflate(R.layout.search_layout, group, false);
            isWide = true;
        }
        return new PosterHolder(layoutView, isWide);
    }

    @Override
    public final void e(ViewHolder viewHolder) {
    }
}
