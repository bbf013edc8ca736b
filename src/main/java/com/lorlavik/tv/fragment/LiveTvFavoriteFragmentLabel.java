/*
 * Shows a single action label for one card, either add to or remove from favorites, and records
 * the label the user selects. onCreate sets up an empty one-column grid over a
 * MoviesLabelPresenter and installs the selection listener. showFavoriteAction must be called to
 * fill the grid. It replaces the adapter's contents with one item and passes 0 to n when the
 * adapter's f() is above 0. The listener stores the selected {label, card} array in selectedItem
 * for outside code.
 */
package com.lorlavik.tv.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import com.flix.tv.R;
import com.lorlavik.tv.model.CardModel;

import tv.presenter.MoviesLabelPresenter;

import java.util.ArrayList;
import java.util.List;

import app.tv.cards.CardLabelHolder;
import grid.CustomGridPresenter;

/***** Live Labels Fragment *****/
public class LiveTvFavoriteFragmentLabel extends t {
    public d_2 rowsAdapter;
    public static LiveTvFavoriteFragmentLabel instance;
    /**
     * Holds the last selected item as {label text, CardModel, null}.
     */
    public static Object[] selectedItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("LiveTvFavFragmentLabel", "onCreate");
        super.onCreate(savedInstanceState);
        instance = this;
        q1_2 rowPresenter = new CustomGridPresenter(true);
        rowPresenter.k(1);
        m(rowPresenter);
        rowsAdapter = new d_2(new MoviesLabelPresenter(getActivity()));
        l(rowsAdapter);
        E = new FavoriteLabelSelectedListener();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final void showFavoriteAction(CardModel card) {
        // Populate labels
        // Set fixed group
        card.setGroup("a7ac8daf-bbd0-4db4-af90-50f277a8dd0f");
        // Called on the adapter before the new single item is added, so repeated calls do not
        // stack labels.
        rowsAdapter.i();
        List<Object> items = new ArrayList<>();
        Object[] itemObj = new Object[3];
        // Only a favorite value of exactly "1" gives the remove label; any other value gives add,
        // and a null value throws.
        if (card.getFavorite().equals("1"))
            itemObj[0] = getResources().getString(R.string.remove_favorite);
        else
            itemObj[0] = getResources().getString(R.string.add_favorite);
        // The card travels with its label, so the listener's selectedItem carries the card to act
        // on; slot 2 stays null.
        itemObj[1] = card;
        items.add(itemObj);
        rowsAdapter.h(items);
        l(rowsAdapter);
        if (rowsAdapter.f() > 0) {
            n(0);
        }
    }

    public final class FavoriteLabelSelectedListener implements i0_2 {

        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof Object[]) {
                // Holds only the array; the label text and card are read from it later.
                selectedItem = (Object[]) item;
                final CardLabelHolder presenter = (CardLabelHolder) itemViewHolder;
            }
        }
    }
}
