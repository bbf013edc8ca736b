/*
 * Presents the items of the series screen's season row and episode row. Each instance serves one
 * row, chosen by itemType. Every item binds its SeasonModel title into a SelectionCardHolder. Only
 * the "EPISODE" presenter also reads the CardModel: it fills a progress bar and attaches a click
 * handler that launches the episode through ContentLaunchRunnable with SeriesFragment.instance.
 */
package tv.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.tv.cards.SelectionCardHolder;
import app.tv.ui.ContentLaunchRunnable;
import app.tv.ui.SeriesFragment;

import com.flix.tv.R;
import com.lorlavik.tv.HomeActivity;
import com.lorlavik.tv.model.CardModel;
import com.lorlavik.tv.model.SeasonModel;

/**
 * Binds the season row ("SEASON") and the episode row ("EPISODE") of the series screen. Items are
 * Object[] of { SeasonModel (its title is shown), CardModel, index }. Episode cards also show how
 * far the episode was watched, and a click plays the episode.
 */
public final class SeasonPresenter extends Presenter {
    public final Context context;
    public final LayoutInflater inflater;
    public final String itemType;

    public SeasonPresenter(Activity activity, String itemType) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
        this.itemType = itemType;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = this.inflater.inflate(R.layout.selection_card_layout, viewGroup, false);
        // The holder gets the same itemType and the presenter's context, both set before it is
        // returned.
        SelectionCardHolder holder = new SelectionCardHolder(view, this.itemType);
        holder.context = this.context;
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SelectionCardHolder holder = (SelectionCardHolder) viewHolder;
        Object[] values = (Object[]) item;
        // values[0] must be a SeasonModel in both rows; values[2] is not read here.
        holder.titleView.setText(((SeasonModel) values[0]).getTitle());
        if (this.itemType.equals("EPISODE")) {
            final CardModel card = (CardModel) values[1];
            // The bookmark is in milliseconds and the length in minutes.
            int length = 0;
            int bookmark = 0;
            try {
                // A length of "45" gives 2,700,000 ms, and a bookmark of "900000" then fills a
                // third of the bar. If the length fails to parse, the bookmark is never parsed and
                // stays 0.
                length = Integer.parseInt(card.getLenght()) * 60000;
                bookmark = Integer.parseInt(card.getBookmarkPosition());
            } catch (Exception e) {
                // an unknown length or bookmark shows an empty bar
            }
            // A max of at least 1 keeps the bar valid when the length is unknown, and with length
            // 0 the progress is forced to 0.
            holder.episodeProgress.setMax(Math.max(length, 1));
            holder.episodeProgress.setProgress(length > 0 ? bookmark : 0);
            holder.episodeProgress.setVisibility(View.VISIBLE);
            // Replaced on every bind, so a recycled holder plays its current episode.
            holder.view.setOnClickListener(view -> {
                // Clicks do nothing while HomeActivity.isLoading or HomeActivity.pinVerified is
                // true.
                if (HomeActivity.isLoading || HomeActivity.pinVerified) return;
                new ContentLaunchRunnable(SeriesFragment.instance, card.getIdContent(), card).run();
            });
        }
    }

    @Override
    public final void e(ViewHolder viewHolder) {
    }
}
