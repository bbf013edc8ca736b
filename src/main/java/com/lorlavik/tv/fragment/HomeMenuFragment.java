/*
 * Shows the home menu as a grid of category cards and tracks the selected one in static fields
 * that the other home fragments read. onCreate builds a padded CustomGridPresenter, passes 10 to
 * its k method, creates a d_2 over a PosterPresenter tagged "BOT" and installs
 * MenuRowSelectedListener. Each selection un-highlights the previous menu card and records the new
 * model and holder. Every selection after the first also highlights the new card and clears the
 * cards held by HomeCategoryFragment and HomeLiveTvFragment. firstSelectionDone is reset in
 * onCreate, so the initial selection only records state.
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

public class HomeMenuFragment extends t {
    public d_2 rowsAdapter;
    public static HomeMenuFragment instance;
    public static HomeCategoryModel selectedCategory;
    /**
     * HomeLiveTvFragment reads this to clear the menu highlight when its own grid takes the
     * selection.
     */
    public static HomeCategoryHolder selectedPresenter;
    /**
     * Reset on each onCreate, so a recreated menu again ignores the highlight for its first
     * selection.
     */
    public static boolean firstSelectionDone;
    public static boolean focused;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("HomeMenuFragment", "onCreate");
        super.onCreate(savedInstanceState);

        focused = false;
        instance = this;

        int paddingFragment = getResources().getDimensionPixelSize(R.dimen.padding_fragment);
        q1_2 rowPresenter = new CustomGridPresenter(paddingFragment);
        rowPresenter.k(10);
        m(rowPresenter);
        rowsAdapter = new d_2(new PosterPresenter(getActivity(), "BOT"));
        l(rowsAdapter);
        E = new MenuRowSelectedListener();
        firstSelectionDone = false;
    }

    public final class MenuRowSelectedListener implements i0_2 {

        @Override
        public final void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null && item instanceof HomeCategoryModel) {
                // Removes the highlight from the card that was selected before, so only the newest
                // menu card keeps it.
                if (selectedPresenter != null) {
                    selectedPresenter.setHighlighted(false);
                }

                final HomeCategoryModel model = (HomeCategoryModel) item;
                selectedCategory = model;

                // Recorded before the early return, so the first card can still be un-highlighted
                // by the next selection.
                selectedPresenter = (HomeCategoryHolder) itemViewHolder;

                // The first selection comes from the initial layout, not from the user
                if (!firstSelectionDone) {
                    firstSelectionDone = true;
                    return;
                }

                // Clearing the category and live TV grids keeps a single highlighted card across
                // the home fragments.
                if (HomeCategoryFragment.selectedPresenter != null) {
                    HomeCategoryFragment.selectedPresenter.setHighlighted(false);
                }

                if (HomeLiveTvFragment.selectedPresenter != null) {
                    HomeLiveTvFragment.selectedPresenter.setHighlighted(false);
                }

                selectedPresenter.setHighlighted(true);
            }
        }
    }
}
