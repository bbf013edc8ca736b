/*
 * Holds a row for the series favourite action and records the item chosen in it as the static
 * selectedItem array. onCreate builds the adapter with MoviesLabelPresenter and installs
 * FavoriteClickListener; no items are added in this class. selectionReady starts false on creation
 * and is set back to false by SeasonFragmentLabel.loadSeason before each series card is shown.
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

import tv.presenter.MoviesLabelPresenter;

import app.tv.cards.CardLabelHolder;

public class SeriesFavoriteFragmentLabel extends t
{
    public d_2 rowsAdapter;
    /**
     * Overwritten by each Object[] item event and never cleared in this class.
     */
    public static Object[] selectedItem;
    public static SeriesFavoriteFragmentLabel instance;
    /**
     * Reset on creation and by SeasonFragmentLabel.loadSeason when a new series card is shown.
     */
    public static boolean selectionReady = false;
    public static boolean focused = false;

    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.d("SeriesFavFragmentLabel", "onCreate");
        super.onCreate(savedInstanceState);
        selectionReady = false;
        instance = this;

        q1_2 presenter = new grid.GridPresenter(true);
        presenter.k(1);
        this.m(presenter);

        rowsAdapter = new d_2(new MoviesLabelPresenter(getActivity()));
        super.l(rowsAdapter);

        // The listener only stores the item; it neither highlights the card nor starts any action.
        this.E = new FavoriteClickListener();
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public final class FavoriteClickListener implements i0_2
    {
        @Override
        public void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null)
            {
                // Items other than Object[] are ignored. itemViewHolder must be a
                // CardLabelHolder, or the cast below throws ClassCastException.
                if (item instanceof Object[]) {
                    selectedItem = (Object[])item;
                    CardLabelHolder cardHolder = (CardLabelHolder)itemViewHolder;
                }
            }
        }
    }
    //----------------------------------------------------------------------------------------------

}
