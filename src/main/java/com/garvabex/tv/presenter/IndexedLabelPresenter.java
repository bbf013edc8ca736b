/*
 * Binds labels from "#div#"-separated strings and turns a click into a numbered command for
 * whichever screen the context is. The number is parsed once at bind time and captured by the
 * listener.
 */
package com.garvabex.tv.presenter;

import android.content.Context;
import android.support.v17.leanback.widget.bd;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flix.tv.R;
import com.garvabex.tv.view.DetailActivity;
import com.garvabex.tv.view.LiveActivity;
import com.garvabex.tv.view.LiveFragment;
import com.garvabex.tv.view.LiveFragmentLabel;
import com.garvabex.tv.view.MoviesGenreActivity;
import com.garvabex.tv.view.MoviesGenreFragment;
import com.garvabex.tv.viewholder.DetailViewHolder;

/**
 * Labels from items "label#div#number[#div#...]": the label is shown, and a click hands the number
 * to the command of the screen the list is on: the detail screen's action code
 * (DetailActivity.handleMenuOption), the live screen's channel group (its channels are shown and
 * take the focus), the genre screen's movie (MoviesGenreActivity.openMovie).
 */
public class IndexedLabelPresenter extends bd {
    private final Context context;
    private final LayoutInflater inflater;

    public IndexedLabelPresenter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DetailViewHolder(inflater.inflate(R.layout.card_label_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        // "Trailer#div#3" splits into ["Trailer", "3"] and gives 3; in "A#div#4#div#x" only the
        // first two parts are used. A missing or non-numeric second part throws during bind.
        String[] parts = ((String) item).split("#div#");
        holder.titleView.setText(parts[0]);
        final int number = Integer.parseInt(parts[1]);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch goes by the context's class; with any other context the click does
                // nothing.
                if (context instanceof DetailActivity) {
                    ((DetailActivity) context).handleMenuOption(number);
                } else if (context instanceof LiveActivity) {
                    // The static index is set before populateChannels and requestViewFocus run on
                    // the shared LiveFragment.liveFragment.
                    LiveFragmentLabel.selectedIndex = number;
                    LiveFragment.liveFragment.populateChannels();
                    LiveFragment.liveFragment.requestViewFocus();
                } else if (context instanceof MoviesGenreActivity) {
                    ((MoviesGenreActivity) context).openMovie(MoviesGenreFragment.instance.getMovie(number));
                }
            }
        });
    }
}
