/*
 * Turns card arrays into leanback rows in two phases. doInBackground groups and numbers the cards
 * off the UI thread. onPostExecute then builds one cards adapter per group and fills the rows
 * adapter captured at construction. MoviesContentFragment.instance, with its rowsAdapter, must
 * exist before the constructor runs, and the static context must be set before onPostExecute. The
 * grouped lists hold the same CardModel objects that were passed in, so their row and col fields
 * are changed in place.
 */
package task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.c0_2;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.u_2;

import com.lorlavik.tv.fragment.HomeReturnRunnable;
import com.lorlavik.tv.fragment.MoviesContentFragment;
import com.lorlavik.tv.model.CardModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.presenter.CardPresenter;

/**
 * Builds the rows of the movies grid: the cards are grouped by getGroup() in the order the groups
 * first appear, one row per group with the group name as its header. Each row's header id is its
 * position in the rows adapter, which MoviesContentFragment's selection listener relies on, and
 * each card gets its row and column.
 */
public final class LoadCardsTask extends AsyncTask<CardModel[], Void, List<List<CardModel>>> {

    /**
     * The activity the card presenters inflate with. Set before the task is built.
     */
    public static Activity context;

    /**
     * Told nothing yet; the callers pass an empty one.
     */
    public interface Listener {
    }

    public final Listener listener;
    public final MoviesContentFragment fragment;
    /**
     * The rows adapter MoviesContentFragment.loadMovies has just created; taken at construction so
     * a later reload cannot receive these rows.
     */
    public final d_2 rowsAdapter;

    public LoadCardsTask(Listener listener) {
        this.listener = listener;
        this.fragment = MoviesContentFragment.instance;
        this.rowsAdapter = fragment.rowsAdapter;
    }

    @Override
    protected List<List<CardModel>> doInBackground(CardModel[]... params) {
        // LinkedHashMap keeps groups in the order they first appear: cards with groups A, B, A
        // give row 0 = A (two cards) and row 1 = B (one card).
        Map<String, List<CardModel>> groups = new LinkedHashMap<>();
        for (CardModel[] cards : params) {
            for (CardModel card : cards) {
                // LinkedHashMap accepts a null key, so cards whose getGroup() is null share one
                // row of their own.
                List<CardModel> group = groups.get(card.getGroup());
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(card.getGroup(), group);
                }
                group.add(card);
            }
        }
        List<List<CardModel>> rows = new ArrayList<>(groups.values());
        for (int row = 0; row < rows.size(); row++) {
            List<CardModel> cards = rows.get(row);
            for (int col = 0; col < cards.size(); col++) {
                // Both values are zero-based: the third card of the second group gets row 1 and
                // col 2.
                cards.get(col).row = row;
                cards.get(col).col = col;
            }
        }
        return rows;
    }

    @Override
    protected void onPostExecute(List<List<CardModel>> groups) {
        List<c0_2> rows = new ArrayList<>();
        for (int row = 0; row < groups.size(); row++) {
            List<CardModel> cards = groups.get(row);
            d_2 cardsAdapter = new d_2(new CardPresenter(context));
            cardsAdapter.h(cards);
            // Every group was created with a card in it, so cards.get(0) always exists. Its group
            // names the header, and the header id is row, which is the row's position in rows.
            rows.add(new c0_2(new u_2(row, cards.get(0).getGroup()), cardsAdapter));
        }
        rowsAdapter.h(rows);
        // Focus goes to the grid once its rows are in place. It is posted before the adapter is
        // set, so it runs before the refresh a first selection posts, which starts the trailer.
        new Handler(Looper.getMainLooper()).post(new HomeReturnRunnable());
        fragment.setAdapter(rowsAdapter);
    }
}
