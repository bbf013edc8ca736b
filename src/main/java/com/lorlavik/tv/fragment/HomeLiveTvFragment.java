/*
 * Shows home category cards in a grid and shares the current selection with the other home
 * fragments through static fields. onCreate builds a CustomGridPresenter padded by the
 * padding_fragment dimension, creates a d_2 over a PosterPresenter tagged "TV" and installs
 * LiveTvRowSelectedListener. The listener records each selected HomeCategoryModel and its holder.
 * After the first callback it also highlights the new card and clears the cards held by
 * HomeCategoryFragment and HomeMenuFragment. onCreate resets firstSelectionDone, so the first
 * selection after each creation is only recorded.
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
import com.lorlavik.tv.model.HomeCategoryModel;

import app.tv.cards.HomeCategoryHolder;
import grid.CustomGridPresenter;
import tv.presenter.PosterPresenter;

public class HomeLiveTvFragment extends t {
    public d_2 rowsAdapter;
    /**
     * Reassigned on every onCreate, so it points at the most recently created fragment.
     */
    public static HomeLiveTvFragment instance;
    public static HomeCategoryModel selectedCategory;
    /**
     * HomeMenuFragment reads this to clear this grid's highlight when the menu takes the
     * selection.
     */
    public static HomeCategoryHolder selectedPresenter;
    /**
     * False after onCreate; the first selection callback sets it to true and skips highlighting.
     */
    public static boolean firstSelectionDone;
    public static boolean focused;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("HomeLiveTvFragment", "onCreate");
        super.onCreate(savedInstanceState);
        focused = false;
        instance = this;
        int paddingFragment = getResources().getDimensionPixelSize(R.dimen.padding_fragment);
        q1_2 rowPresenter = new CustomGridPresenter(paddingFragment);
        rowPresenter.k(3);
        m(rowPresenter);
        rowsAdapter = new d_2(new PosterPresenter(getActivity(), "TV"));
        l(rowsAdapter);
        E = new LiveTvRowSelectedListener();
        firstSelectionDone = false;
    }

    public final class LiveTvRowSelectedListener implements i0_2 {

        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof HomeCategoryModel) {
                // Un-highlights the previous card before it is replaced, so moving within this
                // grid never leaves two cards highlighted.
                if (selectedPresenter != null) {
                    selectedPresenter.setHighlighted(false);
                }

                final HomeCategoryModel model = (HomeCategoryModel) item;
                selectedCategory = model;

                // Stored even on the skipped first call, so the next selection can un-highlight
                // it.
                selectedPresenter = (HomeCategoryHolder) itemViewHolder;

                // The first selection comes from the initial layout, not from the user
                if (!firstSelectionDone) {
                    firstSelectionDone = true;
                    return;
                }

                // Clearing the other home grids keeps the highlight from showing in two fragments
                // at once.
                if (HomeCategoryFragment.selectedPresenter != null) {
                    HomeCategoryFragment.selectedPresenter.setHighlighted(false);
                }

                if (HomeMenuFragment.selectedPresenter != null) {
                    HomeMenuFragment.selectedPresenter.setHighlighted(false);
                }

                selectedPresenter.setHighlighted(true);
            }
        }
    }
}
