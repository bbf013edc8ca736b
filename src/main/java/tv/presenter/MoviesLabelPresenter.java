/*
 * Shows movie labels built from pairs. onCreateViewHolder inflates label_layout_movies into a
 * CardLabelHolder; onBindViewHolder reads a title and a CardModel from the item, shows the title,
 * and attaches a MoviesClickListener holding card, title and the activity context.
 */
package tv.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.flix.tv.R;
import com.lorlavik.tv.model.CardModel;

import app.tv.cards.CardLabelHolder;
import app.tv.cards.MoviesClickListener;

public final class MoviesLabelPresenter extends Presenter {
    public final Context context;
    public final LayoutInflater inflater;

    public MoviesLabelPresenter(Activity activity) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CardLabelHolder(this.inflater.inflate(R.layout.label_layout_movies, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CardLabelHolder moviesViewHolder = (CardLabelHolder) viewHolder;
        // The item must be an Object[] with a String at index 0 and a CardModel at index 1, or the
        // casts or indexing throw.
        Object[] values = (Object[]) item;
        String title = (String) values[0];
        CardModel card = (CardModel) values[1];
        moviesViewHolder.titleView.setText(title);
        MoviesClickListener moviesClickListener = new MoviesClickListener(card, title, this.context);
        moviesViewHolder.cardLabel.setOnClickListener(moviesClickListener);
    }

    @Override
    public final void e(ViewHolder viewHolder) {
    }
}
